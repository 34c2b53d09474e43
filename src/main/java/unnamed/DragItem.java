package unnamed;

import android.net.Uri;

/** One dropped item: a typed content uri, or plain text. */
public final class DragItem {
    public final String mimeType;
    public final Uri uri;
    public final CharSequence text;

    public DragItem(String mimeType, Uri uri, CharSequence text) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.text = text;
    }
}
