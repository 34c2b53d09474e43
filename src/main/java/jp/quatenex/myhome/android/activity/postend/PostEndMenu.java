/*
 * Builds the post end screen's option menus and keeps the header's menu button in step with them.
 * buildMenuItems picks entries from the viewer's mid, the post writer, group-home ownership and
 * the post flags. updateHeader hides the right button when that list is empty. showMenu and
 * showShareMenu turn a list into an AlertDialog whose taps go to PostEndMenuClickListener. Each
 * item pairs a type code, which the click listener switches on, with a string resource for its
 * label.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.MyHomeHelper;
import unnamed.ShareListener;
import unnamed.PostValidator;

public final class PostEndMenu
{
    /**
     * These shared item constants use type codes 0 to 5, which must match the cases in
     * PostEndMenuClickListener; type 5 also gets a count suffix in showDialog.
     */
    private static final PostEndMenuItem EDIT = new PostEndMenuItem(0, 2131166324);
    private static final PostEndMenuItem DELETE = new PostEndMenuItem(1, 2131166318);
    private static final PostEndMenuItem MANAGE_COMMENTS = new PostEndMenuItem(5, 2131166431);
    private static final PostEndMenuItem SHARE = new PostEndMenuItem(2, 2131166489);
    private static final PostEndMenuItem SHARE_TO_CHAT = new PostEndMenuItem(3, 2131166488);
    private static final PostEndMenuItem REPORT_SPAM = new PostEndMenuItem(4, 2131167250);
    
    /**
     * Passed on to PostShareController when a share entry is chosen.
     */
    final ShareListener callback;
    final PostEndActivity activity;
    
    public PostEndMenu(PostEndActivity activity, ShareListener postActionListener)
    {
        this.activity = activity;
        this.callback = postActionListener;
    }
    
    public final void showShareMenu(Post post, UserRelation target)
    {
        // The share menu holds only the chat entry and appears only for a post whose flags allow
        // sharing; otherwise nothing is shown.
        if (PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.postFlags) && post.postFlags.allowShare) {
            ArrayList<PostEndMenuItem> menuItems = new ArrayList<PostEndMenuItem>();
            menuItems.add(SHARE_TO_CHAT);
            showDialog(post, target, menuItems);
        }
    }
    
    public final void showMenu(Post post, UserRelation target)
    {
        showDialog(post, target, buildMenuItems(post));
    }
    
    public final void updateHeader(String title, Post post)
    {
        Header header = activity.header;
        // A null title keeps the header's current title.
        if (title != null) {
            header.setTitle(title);
        }
        ArrayList<PostEndMenuItem> menuItems = buildMenuItems(post);
        // The same list that showMenu would show is checked, so the button is hidden exactly when
        // that menu would be empty.
        if (menuItems.size() == 0)
        {
            header.getRightButton().setVisibility(View.INVISIBLE);
        }
        else
        {
            header.getRightButton().setVisibility(View.VISIBLE);
            header.setRightButtonIcon(2130838962);
            String myMid = MyHomeHelper.getMyMid();
            // The new mark shows only on the viewer's own post, with comment approval on and at
            // least one comment; the size check always holds in this branch.
            boolean isActive = (post.writer.mid.equals(myMid)) && (menuItems.size() > 0) && (post.postFlags.enableCommentApproval) && (post.commentCount > 0);
            header.setRightButtonNotiNew(isActive);
        }
    }
    
    private void showDialog(Post post, UserRelation target, ArrayList<PostEndMenuItem> menuItems)
    {
        int size = menuItems.size();
        // An empty list shows no dialog.
        if (size > 0)
        {
            String[] labels = new String[size];
            for (int i = 0; i < size; i++)
            {
                PostEndMenuItem menuItem = menuItems.get(i);
                String text = activity.getString(menuItem.labelResId);
                // Manage comments shows the comment count, capped at 999+
                if (menuItems.get(i).type == 5)
                {
                    // For example, 1500 comments add " (999+)", 12 comments add " (12)", and 0
                    // comments add nothing.
                    if (post.commentCount > 999L) {
                        text = text + String.format(" (%d+)", new Object[] { Long.valueOf(999L) });
                    } else if (post.commentCount > 0) {
                        text = text + String.format(" (%d)", new Object[] { Integer.valueOf(post.commentCount) });
                    }
                }
                labels[i] = text;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The listener gets the same list, so each tapped row index maps back to its item.
            builder.setItems(labels, new PostEndMenuClickListener(this, post, target, menuItems));
            builder.show();
        }
    }
    
    private ArrayList<PostEndMenuItem> buildMenuItems(Post post)
    {
        ArrayList<PostEndMenuItem> menuItems = new ArrayList<PostEndMenuItem>();
        
        String myMid = MyHomeHelper.getMyMid();
        // A null post or an unknown viewer gives an empty menu.
        if ((post == null) || (myMid == null)) {
            return menuItems;
        }
        String authorMid = post.writer.mid;
        // The writer, or a group owner per getUserRelation inside a group home, may manage
        // comments when approval is on, may edit when allowed, and may always delete.
        if (((myMid.equals(authorMid)) || ((activity.isGroupHome) && (activity.getUserRelation(post).isOwner))) && (post.postFlags.enableCommentApproval)) {
            menuItems.add(MANAGE_COMMENTS);
        }
        if ((post.postFlags.allowEdit) && ((myMid.equals(authorMid)) || ((activity.isGroupHome) && (activity.getUserRelation(post).isOwner)))) {
            menuItems.add(EDIT);
        }
        if ((myMid.equals(authorMid)) || ((activity.isGroupHome) && (activity.getUserRelation(post).isOwner))) {
            menuItems.add(DELETE);
        }
        // Share to chat is offered only on others' shareable posts and not to a group-home owner;
        // report is offered only on others' posts outside group homes. For example, a non-owner
        // viewing someone's shareable post outside a group home gets both entries.
        if ((post.postFlags.allowShare) && (!myMid.equals(authorMid)) && ((!activity.isGroupHome) || (!activity.getUserRelation(post).isOwner))) {
            menuItems.add(SHARE_TO_CHAT);
        }
        if ((!myMid.equals(authorMid)) && (!activity.isGroupHome)) {
            menuItems.add(REPORT_SPAM);
        }
        return menuItems;
    }
}
