/*
 * Holds the shared state for commenting in the photo viewer: the input controller, the activity, a
 * progress dialog and the error listener. The comment tasks read all of these through their owner
 * field. DeletePostTask replaces progressDialog with its own loading dialog. sendPost wraps the
 * attachment and flag in a SendPostRunnable that is handed to DialogHelper.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.quatenex.myhome.android.activity.photoviewer.PhotoViewerActivity;
import jp.quatenex.myhome.android.model.AttachmentItem;

public final class PostSender
{

    CommentInputController viewer;
    PhotoViewerActivity activity;
    ProgressDialog progressDialog;
    PhotoViewerCallback listener;
    AsyncTask sendTask;
    AsyncTask postTask;
    AsyncTask loadTask;

    PostSender(CommentInputController commentinputcontroller, PhotoViewerActivity photoviewer)
    {
        viewer = commentinputcontroller;
        activity = photoviewer;
        progressDialog = new ProgressDialog(photoviewer);
        progressDialog.setMessage(photoviewer.getText(0x7f0704ff));
        ToastHelper toasthelper = new ToastHelper();
        listener = new PhotoViewerCallback(commentinputcontroller, photoviewer, toasthelper);
    }

    final void sendPost(AttachmentItem attachmentitem, boolean flag)
    {
        DialogHelper.showDefaultDialog(activity, activity.post, new SendPostRunnable(this, flag, attachmentitem));
    }
}
