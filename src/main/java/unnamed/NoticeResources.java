package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Images bundled with the notice library under its resource root.
 */
public final class NoticeResources {
    public static Drawable loadDrawable(Context context, String path) {
        InputStream in = null;
        try {
            in = LineNoticeConfig.openResource(LineNoticeConfig.getResourceRoot() + path);
            return in == null ? null : Drawable.createFromStream(in, path);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
