package unnamed;

import android.content.Context;

/**
 * One image download into a view, with the listener told of the loaded bitmap.
 */
public class DownloadRequest {
    final int type;
    final Context context;
    BitmapLoadListener listener;

    public DownloadRequest(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    public void setListener(BitmapLoadListener listener) {
        this.listener = listener;
    }
}
