/*
 * Watches the comment field and, after each change, either enables send or refuses the input with
 * a dialog.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

final class CommentTextWatcher implements TextWatcher {
    final CommentInputController owner;
    CommonDialog progressDialog;

    CommentTextWatcher(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean status = false;
        // Content means non-blank text or a selected sticker. status is true when the post's
        // writer is not the current user, the group info is displayable, and the relation is
        // hidden or not blocked. In that case a dialog opens, only if none is already showing, and
        // the text is cleared, which calls this method again. Otherwise send is enabled.
        if(!CommonsLangStringUtils.isBlank(this.owner.inputText.getText().toString()) || this.owner.selectedSticker != null) {
            Post post = this.owner.activity.post;
            UserRelation relation = this.owner.activity.photoModel;

            status = !post.writer.mid.equals(MyHomeHelper.getMyMid()) && PostValidator.isDisplayable(post.groupInfo) && (relation.hidden || !relation.blocked);

            if(status) {
                if(this.progressDialog == null || !this.progressDialog.isShowing()) {
                    this.progressDialog = DialogHelper.showDefaultDialog(this.owner.activity, this.owner.activity.post, new EmptyRunnable(this));
                    this.owner.inputText.setText("");
                }
            }
            else {
                this.owner.sendButton.setEnabled(true);
            }

            return;
        }

        // With no text and no sticker, send is disabled.
        this.owner.sendButton.setEnabled(false);
    }
}
