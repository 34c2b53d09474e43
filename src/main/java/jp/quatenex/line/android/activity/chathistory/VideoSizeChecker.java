package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Whether a video shared to the room can be sent: it has content to read.
 */
final class VideoSizeChecker {
    private VideoSizeChecker() {
    }

    static boolean isSendable(Context context, Uri video) {
        try (InputStream in = context.getContentResolver().openInputStream(video)) {
            return in != null && in.read() != -1;
        } catch (Exception e) {
            return false;
        }
    }
}
