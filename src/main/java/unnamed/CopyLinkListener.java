/*
 * Copies the parent id from the post's parent reference to the clipboard when that reference is
 * displayable and the id is non-empty, then shows the copy-link toast.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import jp.quatenex.myhome.android.model2.Post;

final class CopyLinkListener implements DialogInterface.OnClickListener{
    private Activity activity;
    private Post post;

    public CopyLinkListener(Activity activity, Post post) {
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PostValidator.isDisplayable(post.parentRef) &&
                StringUtils.isNotEmpty(post.parentRef.parentId)){
            ClipboardUtils.getInstance().setText(activity,
                    post.parentRef.parentId);
        }
        // The toast is shown whether or not anything was copied.
        Toast.makeText(activity, R.string.copylink_notice, Toast.LENGTH_SHORT).show();
    }
}
