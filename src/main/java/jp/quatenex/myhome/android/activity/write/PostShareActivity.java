/*
 * Shares an existing post, named by the tag in WriteParams, with optional comment text. The
 * constructor fixes the screen to one attachment slot, with the attachment area on and member
 * selection off. startShare launches it without waiting for a result, using the home id from
 * MyHomeHelper.getMyMid(). restoreState closes the screen when there is no tag. createUploadTask
 * sends tag, text and selected users. onTaskResult opens PostEndActivity for the resulting post.
 */
package jp.quatenex.myhome.android.activity.write;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.CancelHandle;
import unnamed.MyHomeHelper;
import unnamed.PostFetcher;
import unnamed.StringUtils;

public final class PostShareActivity extends WriteBaseActivity
{

  public PostShareActivity()
  {
    isMediaPost = false;
    maxAttachmentCount = 1;
    hasAttachmentArea = true;
    allowSelectionMode = false;
    hasTextInput = true;
    isLocationVisible = true;
    isEditingGroup = true;
  }

  public static void startShare(Activity activity, String tag, PostSource visibility)
  {
    WriteParams params = new WriteParams();
    params.type = 'm';
    params.text = MyHomeHelper.getMyMid();
    params.tag = tag;
    params.visibility = visibility;
    Intent intent = new Intent(activity, PostShareActivity.class);
    intent.putExtra("WP", params);
    activity.startActivity(intent);
  }

  /**
   * Reports maxAttachmentCount, which the constructor sets to 1, rather than how many items are
   * attached.
   */
  public final int getAttachmentCount()
  {
    return this.maxAttachmentCount;
  }

  protected final Object createUploadTask(CancelHandle handle)
  {
    // UNDEFINED visibility is sent as null.
    PostSource visibility = this.writeParams.visibility != PostSource.UNDEFINED ? this.writeParams.visibility : null;
    return PostFetcher.sharePost(this.writeParams.tag, this.contentEditText.getText().toString(), getSelectedUserIds(), visibility, handle);
  }

  protected final void restoreState(Bundle savedInstanceState)
  {
    // Without a tag there is nothing to share, so the screen shows a toast and closes before
    // touching the editor.
    if (StringUtils.isEmpty(this.writeParams.tag))
    {
      showToast(2131166344);
      finish();
      return;
    }
    this.contentEditText.setHint(2131167198);
    this.contentEditText.requestFocus();
  }

  protected final void onTaskResult(Object result)
  {
    startActivity(PostEndActivity.createIntent(this, (Post)result, false, false, PostSource.UNDEFINED));
    finish();
  }
}
