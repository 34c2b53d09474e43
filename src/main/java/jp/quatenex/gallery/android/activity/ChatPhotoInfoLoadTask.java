/*
 * Loads the details for the chat photo info screen. isRetryable builds the display URL, finds the
 * local file and reads its pixel size, returning true only when the file exists. onSuccess writes
 * the name, the dimensions and the byte count into the activity's views, and cancel or error
 * finish the activity.
 */
package jp.quatenex.gallery.android.activity;

import java.io.File;
import java.text.DecimalFormat;

import jp.quatenex.gallery.android.media.ChatImageItem;

import jp.quatenex.line.android.common.access.ObsMediaFacade;

import unnamed.BitmapHelper;
import unnamed.CallbackBase;

public final class ChatPhotoInfoLoadTask extends CallbackBase {
    final ChatPhotoInfoActivity activity;
    
    String text;
    File file;
    int[] imageSize;
    
    public ChatPhotoInfoLoadTask(ChatPhotoInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean isRetryable() {
        ChatImageItem item = activity.imageItem;
        text = ObsMediaFacade.getService().buildUrl(item.url, false);
        file = activity.imageItem.getFile(false);
        if (file != null && file.exists()) {
            imageSize = BitmapHelper.readImageSize(file);
        }
        return file != null && file.exists();
    }
    
    @Override
    public final void onSuccess() {
        activity.nameView.setText(text);
        activity.dimensionView.setText(imageSize[0] + " x " + imageSize[1]);
        // Groups digits in threes; for example, a length of 1234567 prints as 1,234,567 where the
        // locale's separator is a comma.
        String size = new DecimalFormat("###,###,###").format(file.length());
        activity.sizeView.setText(size + " Bytes");
    }
    
    @Override
    public final void onCancel() {
        activity.finish();
    }
    
    @Override
    public final void onError(Exception e, String message) {
        activity.finish();
    }
}
