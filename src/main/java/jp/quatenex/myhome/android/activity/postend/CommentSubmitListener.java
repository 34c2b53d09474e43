/*
 * Handles a tap on the comment send control. It logs the action, then sends the input text through
 * the activity's sendComment, along with the selected sticker if there is one. On success it
 * records sticker history, hides the keyboard and closes the sticker panel.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

import unnamed.AppContext;
import unnamed.PostUtils;
import unnamed.StickerHistoryManager;
import unnamed.TrackingAction;

final class CommentSubmitListener
    implements View.OnClickListener
{
    final PostEndActivity activity;
    
    CommentSubmitListener(PostEndActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        AppContext.getTracker().trackAction(TrackingAction.HOME_COMMENT_WRITE);
        if (activity.selectedSticker != null)
        {
            boolean postResult = activity.sendComment(activity.commentInput.getText(), PostUtils.toPostModel(activity.selectedSticker));
            if (postResult)
            {
                // Sticker history is written only for a send that returned true.
                StickerHistoryManager.getInstance().addStickerHistory(activity.selectedSticker.getStickerId());
                activity.hideKeyboard();
                activity.stickerPanel.close();
            }
            // The sticker choice is cleared whether or not the send succeeded, so a failed send
            // still drops it.
            activity.selectedSticker = null;
        }
        else
        {
            // Without a sticker, null is passed as the attachment and no history is written.
            boolean postResult = activity.sendComment(activity.commentInput.getText(), null);
            if (postResult)
            {
                activity.hideKeyboard();
                activity.stickerPanel.close();
            }
        }
    }
}
