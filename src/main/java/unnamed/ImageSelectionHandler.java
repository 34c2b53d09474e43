/*
 * An ImageCropHandler subclass that acts on the picker's results. A URI, from the chooser or from
 * the camera capture file, goes to startCrop with the values from getImageSizes, and a finished
 * crop starts the upload through a ProfileUploadDialog. Cancelling the crop, or failing to find
 * the capture file, clears the owner's pending state. The location, bitmap, upload, member and
 * image-list callbacks are empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

import jp.quatenex.line.android.activity.channel.ImageCropHandler;
import jp.quatenex.line.android.model.Location;

final class ImageSelectionHandler extends ImageCropHandler
{
    final ImagePickerDialog owner;

    @Override
    protected final void onLocationSelected(Location location)
    {
    }

    @Override
    protected final void onBitmapSelected(Bitmap bitmap)
    {
    }

    @Override
    protected final void onUriSelected(Uri uri)
    {
        Uri target;
        // Without a URI, fall back to the file written for the camera capture
        if(uri == null)
        {
            try
            {
                // The file is looked up by the owner's cameraTimeMillis, the value stored when the
                // camera was launched.
                target = Uri.fromFile(ImageFileManager.getImageFileById(owner.activity, owner.cameraTimeMillis));
            }
            catch(MovieException e)
            {
                e.printStackTrace();
                // If the lookup fails, pending state is cleared and no crop is started.
                target = uri;
                owner.clearPending();
                return;
            }
        } else
        {
            target = uri;
        }
        // The three values are read by index, so getImageSizes has to keep returning them in this
        // order.
        int[] sizes = ImagePickerDialog.getImageSizes();
        startCrop(null, target, sizes[0], sizes[1], sizes[2]);
    }

    @Override
    protected final void onUriImageResult(Uri uri)
    {
        // A null URI starts no crop and leaves the pending state as it is.
        if(uri != null)
        {
            int[] sizes = ImagePickerDialog.getImageSizes();
            // Here the URI goes in startCrop's first argument, whereas onUriSelected passes null
            // first and the URI second.
            startCrop(uri, null, sizes[0], sizes[1], sizes[2]);
        }
    }

    @Override
    protected final void onUploadRequested(Uri uri)
    {
    }

    @Override
    protected final void onUploadOriginalRequested(Uri uri)
    {
    }

    @Override
    protected final void onMemberSelected(String first, String second)
    {
    }

    @Override
    protected final void onImagesSelected(ArrayList list)
    {
    }

    @Override
    protected final void onCropResult(boolean cancelled, Uri uri)
    {
        if(cancelled)
        {
            owner.clearPending();
        } else
        {
            // tempPath is set before the upload starts so that a later clearPending can hand it to
            // the result listener; the same value goes to show as its clientId argument.
            owner.tempPath = DeviceIdUtils.getDeviceId(owner.activity);
            // The dialog is stored on the owner so that UploadCallbackImpl can dismiss it when the
            // upload ends or is cancelled.
            owner.uploader = new ProfileUploadDialog(owner.activity, new UploadCallbackImpl(this));
            owner.uploader.show(uri, "myhome", "c", owner.tempPath, owner.homeTarget);
        }
    }

    @Override
    protected final long getChatId()
    {
        // Returns the camera capture time as the handler's chat id.
        return owner.cameraTimeMillis;
    }

    ImageSelectionHandler(ImagePickerDialog pickerDialog, Context context)
    {
        super(context);
        owner = pickerDialog;
    }
}
