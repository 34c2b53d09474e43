/*
 * Runs an image picker for the home destination in three steps. An AlertDialog offers camera or
 * gallery, an ImageSelectionHandler turns the returned image into a crop, and a
 * ProfileUploadDialog uploads the cropped result. The listener classes and the handler read and
 * write this object's package-private fields as shared state across those steps. onActivityResult
 * does work only while a handler is set, and saveState and restoreState carry the camera time
 * across activity recreation.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import jp.quatenex.line.android.activity.channel.ImageCropHandler;
import jp.quatenex.line.android.activity.chathistory.ChatDialogController;
import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.line.android.common.access.ShareDestination;
import jp.quatenex.line.android.util.ImageSizeUtils;

public final class ImagePickerDialog
{
    private Dialog dialog;
    final Activity activity;
    /**
     * Token fetched once at construction for ShareDestination.HOME, later passed to the upload as
     * its domain argument.
     */
    final String homeTarget;
    final ChatDialogController imageLauncher;
    /**
     * Set when the camera is launched and -1 when launching fails; the handler also returns it
     * from getChatId and uses it to find the capture file.
     */
    long cameraTimeMillis;
    /**
     * tempPath is set when a crop succeeds and cleared by clearPending; tempUrl receives the
     * handler's temp path after a successful upload.
     */
    String tempPath, tempUrl;
    /**
     * The current ImageCropHandler. clearPending sets it to null and ensureChannelCallback creates
     * a new one, so each new showing gets a fresh handler.
     */
    ImageCropHandler picker;
    private StringCallback resultListener;
    protected final DialogInterface.OnClickListener itemClickListener;
    ProfileUploadDialog uploader;

    public ImagePickerDialog(Activity a)
    {
        dialog = null;
        imageLauncher = new ChatDialogController();
        tempPath = null;
        tempUrl = null;
        picker = null;
        resultListener = null;
        itemClickListener = new ImagePickerClickListener(this);
        activity = a;
        homeTarget = ChannelTokenManager.getInstance().getTokenForType(ShareDestination.HOME);
        ensureChannelCallback();
    }

    /**
     * Returns three values that callers pass to startCrop in this order: 400, 325, 50 when the
     * configured image size is SMALL, otherwise 640, 520, 70.
     */
    static int[] getImageSizes()
    {
        if(ImageSizeUtils.getImageSize() == ImageSize.SMALL)
        {
            return (new int[] {
                400, 325, 50
            });
        } else
        {
            return (new int[] {
                640, 520, 70
            });
        }
    }

    /**
     * Synchronized on this object, as isDialogShowing is. Any exception while building or showing
     * the dialog is printed and swallowed, and dialog then keeps its previous value.
     */
    public final synchronized void showPickerDialog()
    {
        // Recreates the handler if an earlier clearPending dropped it, so results from this
        // showing can be handled.
        ensureChannelCallback();
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            Resources resources = activity.getResources();
            String[] items = new String[2];
            items[0] = resources.getString(2131165583);
            items[1] = resources.getString(2131165585);
            builder.setItems(items, itemClickListener);
            builder.setOnCancelListener(new ImagePickerCancelListener(this));
            dialog = builder.show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final synchronized boolean isDialogShowing()
    {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Returns false and does nothing while no handler is set. When the handler does not take the
     * result and the result code is not Activity.RESULT_OK (-1), for example a cancelled chooser,
     * the pending state is cleared.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        boolean handled = false;
        if(picker != null)
        {
            handled = picker.handleActivityResult(requestCode, resultCode, intent);
            if(!handled && resultCode != -1)
            {
                clearPending();
            }
        }
        return handled;
    }

    /**
     * Hands a non-null tempPath to the result listener if one is set, then clears tempPath and
     * drops the handler. A second call delivers nothing because tempPath is already null.
     */
    final void clearPending()
    {
        if(tempPath != null && resultListener != null)
        {
            resultListener.onResult(tempPath);
        }
        tempPath = null;
        picker = null;
    }

    /**
     * An IllegalArgumentException from dismiss is swallowed, and a null dialog is skipped.
     */
    final void dismissDialog()
    {
        if(dialog != null)
        {
            try
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch(IllegalArgumentException e) { }
        }
    }

    private void ensureChannelCallback()
    {
        if(picker == null)
        {
            picker = new ImageSelectionHandler(this, activity);
        }
    }

    public final void setResultListener(StringCallback callback)
    {
        resultListener = callback;
    }

    /**
     * Only cameraTimeMillis is saved, so a capture started before the activity is recreated can
     * still be matched to its file; restoreState reads it back as 0 if the key is absent.
     */
    public final void saveState(Bundle bundle)
    {
        bundle.putLong("bundle_key_camera_temp_key", cameraTimeMillis);
    }

    public final void restoreState(Bundle bundle)
    {
        cameraTimeMillis = bundle.getLong("bundle_key_camera_temp_key");
    }
}
