/*
 * Carries out the entry chosen in a PostEndMenu dialog. The tapped row index is looked up in the
 * same item list the dialog was built from, and the item's type code picks the action: edit,
 * confirm-then-delete, share, send to chat, report, or manage comments. It also serves as the link
 * back to the menu and activity for DeletePostConfirmListener.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import jp.quatenex.line.android.activity.chathistory.ReportSpammerActivity;
import jp.quatenex.myhome.android.activity.managecomment.ManageCommentActivity;
import jp.quatenex.myhome.android.activity.write.PostEditActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.CommonDialogBuilder;
import unnamed.MyHomeHelper;
import unnamed.PostShareController;

final class PostEndMenuClickListener
    implements DialogInterface.OnClickListener
{
    private final Post post;
    private final UserRelation target;
    /**
     * DeletePostConfirmListener reads this field to reach the activity.
     */
    final PostEndMenu menu;
    private final ArrayList<PostEndMenuItem> items;
    
    public PostEndMenuClickListener(PostEndMenu menu, Post post, UserRelation target, ArrayList<PostEndMenuItem> items)
    {
        this.menu = menu;
        this.post = post;
        this.target = target;
        this.items = items;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The index is valid for items because the dialog's labels were built from the same list
        // in the same order.
        PostEndMenuItem menuItem = items.get(which);
        switch (menuItem.type)
        {
        case 0: 
            AppContext.getAnalytics().sendEvent(TapAnalyticsEvent.POSTEND_TAP_POSTENDMENU_EDITPOST);
            MyHomeHelper.getHelper();
            // Edits the activity's model.post, not the post held by this listener.
            PostEditActivity.startEdit(menu.activity, menu.activity.model.post);
            break;
        case 1: 
            AppContext.getAnalytics().sendEvent(TapAnalyticsEvent.POSTEND_TAP_POSTENDMENU_DELETEPOST);
            // Deleting needs a second confirmation. Only the positive button proceeds; the
            // negative button has no listener.
            new CommonDialogBuilder(menu.activity).setPositiveButton(2131166316, new DeletePostConfirmListener(this)).setNegativeButton(2131166299, null).setMessage(2131166499).show();
            break;
        case 2: 
            // Cases 2 and 3 build the controller with the same arguments and differ only in
            // sharePost versus sendToChat; case 3 also logs an event by name.
            new PostShareController(menu.activity, this.post, this.target, 303175737, 303175744, PostSource.MYHOME_END, menu.callback).sharePost();
            break;
        case 3: 
            new PostShareController(menu.activity, this.post, this.target, 303175737, 303175744, PostSource.MYHOME_END, menu.callback).sendToChat();
            AppContext.getAnalytics().trackEvent("Home_PostEndSharetoChat");
            break;
        case 4: 
            Intent intent = ReportSpammerActivity.createPostReportIntent(menu.activity, this.post.homeId, this.post.postId);
            menu.activity.startActivity(intent);
            break;
        case 5: 
            AppContext.getAnalytics().sendEvent(TapAnalyticsEvent.POSTEND_TAP_POSTENDMENU_MANAGECOMMENTS);
            // Started for a result under request code 303175746, with an intent built for this
            // post.
            menu.activity.startActivityForResult(ManageCommentActivity.createIntent(menu.activity, this.post), 303175746);
        }
    }
}
