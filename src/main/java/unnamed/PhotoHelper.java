/*
 * Static helpers for the photo flow: they return the current user's id from AppContext, create an
 * ImagePickerDialog for an activity, and add a file to the gallery. addToGallery reports a
 * MovieException from ImageFileManager as false instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class PhotoHelper
{
    private Context context;
    
    public PhotoHelper(Context c) {
        context = c;
    }
    
    public static String getUserId()
    {
        return AppContext.getInstance().getUserMid();
    }
    
    public static ImagePickerDialog createPicker(Activity activity)
    {
        return new ImagePickerDialog(activity);
    }
    
    public static boolean addToGallery(File file)
    {
        try
        {
            ImageFileManager.replaceGalleryImage(ApplicationHolder.getApplication(), file, null);
            return true;
        }
        catch (MovieException e)
        {
            return false;
        }
    }
}
