/*
 * Names the places a thumbnail is shown and maps each to a pixel size, a list-like flag and a
 * circular flag. getDimension has a resource for five types and returns 0 for the rest or for
 * null. isListLike and isCircular return false for null.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.content.Context;

import jp.quatenex.line.android.R;

public enum ThumbType
{
    FRIEND_LIST, 
    TALK_LIST, 
    TALK_FROM, 
    TALK_MEMBER, 
    NOTI_CENTER, 
    TALK_CONTACT, 
    PUSH_POPUP, 
    DEFAULT_LARGE, 
    CIRCLE_LARGE, 
    DASHBOARD, 
    ACCOUNT_LIST, 
    MORETAB;
    
    public static final ThumbType DEFAULT_TYPE;
    
    public static float getDimension(final Context context, final ThumbType thumbType) {
        if (thumbType != null) {
            // Android resource ids are positive, so -1 stays only when no case matched, and the
            // check below then falls through to 0.
            int dimension = -1;
            switch (thumbType) {
                case TALK_LIST:
                case NOTI_CENTER:
                case TALK_CONTACT: {
                    dimension = R.dimen.square_profile_size;
                    break;
                }
                case PUSH_POPUP: {
                    dimension = R.dimen.notification_profile_thumbnail_size;
                    break;
                }
                case MORETAB: {
                    dimension = R.dimen.more_tab_header_profile_x;
                    break;
                }
            }
            if (dimension > 0) {
                // The pixel size comes back as a whole number from getDimensionPixelSize, widened
                // to float.
                return context.getResources().getDimensionPixelSize(dimension);
            }
        }
        return 0.0f;
    }
    
    /**
     * True for six types: FRIEND_LIST, TALK_LIST, NOTI_CENTER, TALK_FROM, PUSH_POPUP and
     * TALK_MEMBER.
     */
    public static final boolean isListLike(final ThumbType thumbType) {
        if (thumbType != null) {
            switch (thumbType) {
                case FRIEND_LIST:
                case TALK_LIST:
                case NOTI_CENTER:
                case TALK_FROM:
                case PUSH_POPUP:
                case TALK_MEMBER: {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * CIRCLE_LARGE is always circular; ACCOUNT_LIST, FRIEND_LIST and TALK_LIST are circular only
     * when DEFAULT_TYPE is CIRCLE_LARGE, and with DEFAULT_TYPE set to DEFAULT_LARGE they return
     * false.
     */
    public static final boolean isCircular(final ThumbType thumbType) {
        final boolean b = false;
        boolean b2 = false;
        if (thumbType != null) {
            b2 = b;
            switch (thumbType) {
                default: {
                    b2 = b;
                    break;
                }
                case CIRCLE_LARGE: {
                    b2 = true;
                    break;
                }
                case ACCOUNT_LIST:
                case FRIEND_LIST:
                case TALK_LIST: {
                    b2 = b;
                    if (ThumbType.DEFAULT_TYPE == ThumbType.CIRCLE_LARGE) {
                        b2 = true;
                        break;
                    }
                    break;
                }
            }
        }
        return b2;
    }
    
    static {
        // Changing this to CIRCLE_LARGE would make isCircular return true for ACCOUNT_LIST,
        // FRIEND_LIST and TALK_LIST.
        DEFAULT_TYPE = ThumbType.DEFAULT_LARGE;
    }
}
