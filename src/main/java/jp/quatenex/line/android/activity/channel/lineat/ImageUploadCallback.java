/*
 * Receives upload events for ImageUploaderActivity. Each successful upload's returned id is turned
 * into a talk object URL by ObsUrlBuilder and appended to the activity's imageUrls. When the run
 * finishes, progress is hidden and the activity finishes with result 1 unless it is already
 * finishing. An error shows a dialog but does not finish the activity.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

import unnamed.CommonDialogs;
import unnamed.CmsErrorType;
import unnamed.LineAtException;

final class ImageUploadCallback
    implements UploadListener
{

    ImageUploadCallback(ImageUploaderActivity imageuploaderactivity)
    {
        activity = imageuploaderactivity;
    }

    @Override
    public final void onSuccess(String s)
    {
        String s1 = ObsUrlBuilder.buildTalkObjectUrl(s);
        activity.imageUrls.add(s1);
    }

    @Override
    public final void onFinished()
    {
        activity.progressView.hide();
        if (!activity.isFinishing())
        {
            activity.finishWithResult(1);
        }
    }

    @Override
    public final void onError(LineAtException lineatexception)
    {
        // Network errors show the network dialog; internal and every other error type show the
        // generic unknown-error dialog. The null is cast to pick the listener overload.
        if (lineatexception.errorType == CmsErrorType.INTERNAL)
        {
            CommonDialogs.showUnknownErrorDialog(activity.context, (DialogInterface.OnClickListener) null);
        } else
        if (lineatexception.errorType == CmsErrorType.NETWORK)
        {
            CommonDialogs.showNetworkErrorDialog(activity.context, null);
        } else
        {
            CommonDialogs.showUnknownErrorDialog(activity.context, (DialogInterface.OnClickListener) null);
        }
    }

    final ImageUploaderActivity activity;
}
