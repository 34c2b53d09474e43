package jp.quatenex.myhome.android.activity.photoviewer;

/**
 * Only NORMAL lets the pager swipe. See updatePagingEnabled.
 */
public enum ViewerState
{
    /**
     * 로드 되지 않음
     */
    NOT_INITIALIZED,
    /**
     * 로드 실패
     */
    LOADING_FAILED,
    /**
     * 로드 성공
     */
    NORMAL,
    /**
     * Post 읽어온 상태, Valid하지 않다. 
     */
    ABNORMAL
}
