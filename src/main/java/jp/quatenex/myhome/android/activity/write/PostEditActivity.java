/*
 * Edits an existing post on a WriteBaseActivity screen. startEdit puts the post and a WriteParams
 * into an intent and starts for a result. restoreState reads the post back, fills the editor and
 * chooses group or home mode. canSend gates sending on selection changes and content.
 * createUploadTask sends the edited text with the post id and selected users. onTaskResult hands
 * the updated post back with RESULT_OK (-1).
 */
package jp.quatenex.myhome.android.activity.write;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Contents;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.AppContext;
import unnamed.CancelHandle;
import unnamed.CollectionUtils;
import unnamed.PostFetcher;
import unnamed.PostValidator;
import unnamed.StringUtils;

public final class PostEditActivity extends WriteBaseActivity
{
    private String postId;

    public PostEditActivity() {
        this.isMediaPost = false;
    }

    public static void startEdit(Activity activity, Post post) {
        WriteParams params = new WriteParams();
        // Picks 'g' when PostValidator accepts the post's group, otherwise 'm'.
        params.type = (PostValidator.isAvailable(post.group) ? 'g' : 'm');
        params.text = post.homeId;
        params.visibility = PostSource.MYHOME_END;

        Intent i = new Intent(activity, PostEditActivity.class);
        i.putExtra("WP", params);
        i.putExtra("post", post);
        activity.startActivityForResult(i, 303175745);
    }

    protected void restoreState(Bundle savedInstanceState) {
        Post post = (Post)getIntent().getSerializableExtra("post");

        // With no post in the intent, the screen shows a toast and closes. The return stops every
        // later read of post.
        if (post == null) {
            showToast(2131166344);
            finish();
            return;
        }

        // An empty Contents keeps the text and attachment reads below from hitting a null.
        if (post.contents == null) {
            post.contents = new Contents();
        }
        this.postId = post.postId;

        this.contentEditText.setText(post.contents.text);

        String text = post.homeId;
        String sharedPostId = post.writer.mid;
        // A post on another home is edited as a group post
        if ((StringUtils.isNotEmpty(text)) && (!text.equals(sharedPostId)))
        {
            // Group mode: the attachment area is off, member selection is on, and a temporary
            // group is built for this home id.
            this.text = text;
            this.hasAttachmentArea = false;
            this.allowSelectionMode = true;
            this.isLocationVisible = true;
            this.isEditingGroup = false;
            createTemporaryGroup(text, null);
        } else {
            this.text = text;
            this.hasAttachmentArea = true;
            this.allowSelectionMode = false;
            // Location is shown only when the post has no readGids. Those readGids become the
            // saved member selection.
            this.isLocationVisible = CollectionUtils.isEmpty(post.postFlags.readGids);
            this.isEditingGroup = true;
            saveMembers(post.postFlags.readGids);
        }

        // A shared post, or any existing sticker, photo, video, location or additional contents,
        // sets hasExistingContent. canSend then accepts text that is blank.
        if (post.contents.sharedPost != null)
        {
            this.contentEditText.setHint(2131167198);
            this.hasExistingContent = true;
        }
        else if ((CollectionUtils.isNotEmpty(post.contents.stickers)) || (CollectionUtils.isNotEmpty(post.contents.photos)) || (CollectionUtils.isNotEmpty(post.contents.videos)) || (post.contents.location != null) || (post.additionalContents != null))
        {
            this.hasExistingContent = true;
        }

        this.contentEditText.requestFocus();
    }
    /**
     * Home id of the post being edited, taken from post.homeId and sent with the edit.
     */
    private String text;
    private boolean hasExistingContent;
    protected void onResume() {
        super.onResume();
        AppContext.getTracker().trackScreen("Home_PostEndEditPost");
    }
    protected boolean canSend(boolean groupCheck) {
        // In group check mode, with location hidden and nothing pending in the selection, the
        // screen shows a dialog and refuses to send.
        if ((groupCheck) && (!this.isLocationVisible) && (!this.hasPendingSelection)) {
            showDialog(1013);
            return false;
        }

        // A changed selection can be sent on its own, even if the text is unchanged.
        if (this.hasSelectionChanged)
        {
            return true;
        }
        if (hasContent())
        {
            // For example, text of only spaces fails isGraphic, so it is accepted only if the post
            // already had content.
            if ((this.hasExistingContent) || (TextUtils.isGraphic(this.contentEditText.getText())))
            {
                return true;
            }
        }
        return false;
    }
    protected void onTaskResult(Object result) {
        Post post = (Post)result;
        Intent i = getIntent();
        i.putExtra("post", post);
        setResult(-1, i);
        finish();
    }
    protected Object createUploadTask(CancelHandle handle) {
        // UNDEFINED is sent as null. startEdit always sets MYHOME_END here.
        PostSource visibility = this.writeParams.visibility != PostSource.UNDEFINED ? this.writeParams.visibility : null;

        return PostFetcher.editPost(this.text, this.postId, this.contentEditText.getText().toString(), getSelectedUserIds(), visibility, handle);
    }
}
