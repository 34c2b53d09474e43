/*
 * Handles a list of dropped items for the chat screen. It first counts the items that have both a
 * MIME type and a URI, split into images and videos, and rejects the whole drop with a dialog when
 * there are more than 20 images or more than one video. Otherwise it sends each image and video
 * through the activity's media sender and appends text items to the input view while that view is
 * editable.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.List;

import jp.quatenex.line.android.common.view.CommonDialogs;
import unnamed.DragCallback;
import unnamed.DragItem;

final class AttachmentSender
    implements DragCallback
{

    final ChatHistoryActivity activity;

    AttachmentSender(ChatHistoryActivity chathistoryactivity)
    {
        super();
        activity = chathistoryactivity;
    }

    @Override
    public final boolean sendAttachments(List list)
    {
        int videoCount = 0;
        int imageCount = 0;
        // Only items with both a MIME type and a URI are counted, and types are matched by prefix,
        // so "image/png" counts as an image.
        for (DragItem dragitem : (List<DragItem>) list)
        {
            if (dragitem.mimeType != null && dragitem.uri != null)
            {
                if (dragitem.mimeType.startsWith("image"))
                {
                    imageCount++;
                } else
                if (dragitem.mimeType.startsWith("video"))
                {
                    videoCount++;
                }
            }
        }

        // Both limits are checked before anything is sent, so a drop of 21 images sends nothing,
        // not the first 20. The image limit is tested first, so a drop over both limits shows only
        // the image message.
        if (imageCount > 20)
        {
            CommonDialogs.showConfirmDialog(activity, null, activity.getString(0x7f0702aa), null);
            return false;
        }
        if (videoCount > 1)
        {
            CommonDialogs.showConfirmDialog(activity, null, activity.getString(0x7f0702ac), null);
            return false;
        }
        // Items whose type is neither image nor video, and items missing a type or URI, fall back
        // to their text. That text is appended only while the input view is editable, and
        // otherwise the item is dropped without notice.
        for (DragItem dragitem : (List<DragItem>) list)
        {
            if (dragitem.mimeType != null && dragitem.uri != null)
            {
                if (dragitem.mimeType.startsWith("image"))
                {
                    activity.mediaSender.sendImage(dragitem.uri);
                } else
                if (dragitem.mimeType.startsWith("video"))
                {
                    activity.mediaSender.sendVideo(dragitem.uri);
                } else
                if (dragitem.text != null && activity.inputView.editable)
                {
                    activity.inputView.appendText(dragitem.text.toString());
                }
            } else
            if (dragitem.text != null && activity.inputView.editable)
            {
                activity.inputView.appendText(dragitem.text.toString());
            }
        }
        // True is returned once both limits pass, even if no item was sent or appended.
        return true;
    }
}
