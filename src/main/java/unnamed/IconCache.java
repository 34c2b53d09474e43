/*
 * Decodes default icon bitmaps from app resources on first request and keeps them in a static
 * concurrent map shared by all callers. The map is keyed by icon type and notification style.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class IconCache {

    /**
     * Declared as Map but must stay a ConcurrentHashMap, because getIcon casts it in order to call
     * putIfAbsent.
     */
    private static Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();

    public static final Bitmap getIcon(final DefaultIconType iconType) {
        String key;
        // Always NotiStyle.None here, so the key always takes the combined form; for example,
        // GROUP gives "2_" followed by the ordinal of None.
        NotiStyle notiStyle = NotiStyle.None;
        if (notiStyle != null) {
            key = new StringBuilder(5).append(iconType.ordinal()).append("_")
                    .append(notiStyle.ordinal()).toString();
        } else {
            key = String.valueOf(iconType.ordinal());
        }
        // Two threads can both miss and decode the same icon; the map keeps whichever put came
        // first.
        Bitmap icon = cache.get(key);

        // icon 존재?
        if (icon == null) {
            Resources res = ApplicationHolder.getApplication().getResources();

            int resId;
            // Every current DefaultIconType constant has a case. The default branch, which logs
            // and falls back to the profile drawable, is reached only by a constant added without
            // a case of its own.
            switch (iconType) {
                case PROFILE:
                    resId = R.drawable.lpsi_profile;
                    break;
                case LARGE_PROFILE:
                    resId = R.drawable.lpsi_large_profile;
                    break;
                case GROUP:
                    resId = R.drawable.lpsi_group;
                    break;
                case LARGE_GROUP:
                    resId = R.drawable.lpsi_large_group;
                    break;
                case PROFILE_TALK_LIST:
                    resId = R.drawable.simple_talkbox_noti_my_background;
                    break;
                case GROUP_TALK_LIST:
                    resId = R.drawable.simple_talkbox_noti_group_background;
                    break;
                case ROOM:
                    resId = R.drawable.simple_talkbox_noti_room_background;
                    break;
                case TALK_CONTACT:
                    resId = R.drawable.noti_talk_contact_default;
                    break;
                case DASHBOARD_GROUP:
                    resId = R.drawable.default_group_background;
                    break;
                case DASHBOARD_PROFILE:
                    resId = R.drawable.default_profile_background;
                    break;
                default:
                {
                    Log.w("NoImageCache", "not define type. type=" + iconType);
                    resId = R.drawable.lpsi_profile;
                    break;
                }
            }
            // decodeResource can return null; that null is returned without being cached, so the
            // next call tries to decode again.
            icon = BitmapFactory.decodeResource(res, resId);

            if (icon != null) {
                // cache it
                Bitmap oldIcon = ((ConcurrentHashMap<String, Bitmap>) cache).putIfAbsent(key, icon);
                // Keeps an icon another thread cached under the same key; the freshly decoded
                // bitmap is recycled to free its pixels and the cached one is returned.
                if (oldIcon != null && icon != oldIcon) {
                    icon.recycle();
                    icon = oldIcon;
                }
            }
        }

        // The returned bitmap is the same object held in the cache and given to other callers, so
        // callers must not recycle it.
        return icon;
    }
}
