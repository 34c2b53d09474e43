package jp.quatenex.grouphome.android.view;

public interface ScrollStateListener {
    void onScroll();

    void onScrollStateChanged(int scrollState);
}
