package jp.quatenex.line.android.activity.selectchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.quatenex.line.android.common.access.OBSCopyInfo;

/**
 * Picks the chats to share or forward something to. What is shared travels as extras: an image
 * URI with its storage copy, a video and its preview URL, a chat to recommend, or forwarded
 * message ids with their media counts.
 */
public class SelectChatInnerActivity extends Activity {

    static final String EXTRA_IMAGE_URI = "image_uri";
    static final String EXTRA_COPY_INFO = "obs_copy_info";
    static final String EXTRA_VIDEO_URL = "video_obs_url";
    static final String EXTRA_PREVIEW_URL = "preview_obs_url";
    static final String EXTRA_RECOMMEND_MID = "recommend_mid";
    static final String EXTRA_FORWARD_IDS = "forward_message_ids";
    static final String EXTRA_MEDIA_COUNTS = "forward_media_counts";

    public static Intent createIntent(Context context, Uri imageUri, OBSCopyInfo copyInfo) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URI, imageUri);
        intent.putExtra(EXTRA_COPY_INFO, copyInfo);
        return intent;
    }

    public static void launch(Activity activity, Uri imageUri, OBSCopyInfo copyInfo) {
        activity.startActivity(createIntent(activity, imageUri, copyInfo));
    }

    public static Intent createIntent(Context context, String videoObsUrl, String previewObsUrl) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoObsUrl);
        intent.putExtra(EXTRA_PREVIEW_URL, previewObsUrl);
        return intent;
    }

    public static Intent createIntent(Context context, String recommendMid) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        intent.putExtra(EXTRA_RECOMMEND_MID, recommendMid);
        return intent;
    }

    public static Intent createIntent(Context context, Long[] messageIds, int imageCount, int audioCount, int videoCount, int fileCount) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        long[] ids = new long[messageIds.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messageIds[i].longValue();
        }
        intent.putExtra(EXTRA_FORWARD_IDS, ids);
        intent.putExtra(EXTRA_MEDIA_COUNTS, new int[]{imageCount, audioCount, videoCount, fileCount});
        return intent;
    }
}
