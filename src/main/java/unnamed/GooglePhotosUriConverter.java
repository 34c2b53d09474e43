package unnamed;

import android.net.Uri;

/**
 * A photos-app content URI may carry the media URI it stands for as one encoded path segment
 * (".../content%3A%2F%2Fmedia%2F..."); convert returns that URI, or the given one when there is none.
 */
public final class GooglePhotosUriConverter {

    public static Uri convert(Uri uri) {
        for (String segment : uri.getPathSegments()) {
            if (segment.startsWith("content://")) {
                return Uri.parse(segment);
            }
        }
        return uri;
    }
}
