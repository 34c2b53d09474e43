/*
 * Turns the gallery selection into the URIs returned to the calling app. isRetryable reads
 * selectedItems from the activity's dataStore, resolves each item and produces one URI per item.
 * Remote items keep their remote URI, local images are shared as they are or re-encoded into the
 * cache directory when a rotation or filter was applied, and anything else falls back to the
 * item's own uri. onSuccess packs the URIs into the result intent, clears the selection and
 * finishes. Cancel and error only refresh the screen, error after a toast.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;

import unnamed.AppException;
import unnamed.StillImageFilter;
import unnamed.BitmapFiles;
import unnamed.BitmapHelper;
import unnamed.CallbackBase;
import unnamed.ExifUtils;
import unnamed.MediaSelection;
import unnamed.StringResources;

public final class ShareResultTask extends CallbackBase {
	final BaseGalleryActivity activity;
	/**
	 * Raw list of Uri that isRetryable fills and onSuccess reads.
	 */
	ArrayList uris = new ArrayList();
	
	public ShareResultTask(BaseGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean isRetryable() {
        MediaSet selection = (MediaSet) activity.dataStore.get("selectedItems", MediaSet.class);
        // A missing selection becomes an empty set, so the loop is skipped and the method returns
        // false.
        if (selection == null) {
            selection = new MediaSet();
        }
        
        if (selection != null && selection.size() > 0) {
            for (MediaItem item : (ArrayList<MediaItem>) selection.getItems()) {
            	MediaItem resolvedItem = MediaSelection.resolveItem(item);
            	Uri uri = null;
                if (resolvedItem != null && resolvedItem.remote) {
                    uri = Uri.parse(resolvedItem.remoteUri);
                } else if (resolvedItem != null && resolvedItem.local) {
                	File file = new File(resolvedItem.localPath);
                	try {
                		// Enters here when the rotation is unchanged or no filter is set. If both
                		// hold, the original file is shared as it is.
                		if (resolvedItem.originalDegrees == resolvedItem.degrees 
        						|| resolvedItem.filter == StillImageFilter.ORIGINAL) {
                    		// Rotation-only change with the original filter: the file is copied
                    		// and only its EXIF orientation is set. For example, originalDegrees 0
                    		// and degrees 90 yield a copy tagged 90 with its pixels untouched.
                    		if (resolvedItem.originalDegrees != resolvedItem.degrees) {
                            	String temp = BitmapFiles.makeTempPath(activity.galleryConfig.cacheDirectory, "");
                            	BitmapFiles.copyFile(file.getAbsolutePath(), temp);
                            	ExifUtils.setExifOrientation(temp, (int)resolvedItem.degrees);
                            	uri = Uri.fromFile(new File(temp));
                            } 
                            else if (resolvedItem.filter != StillImageFilter.ORIGINAL) {
                            	Bitmap bitmap = BitmapHelper.decodeFile(file);
                            	Bitmap scaledBitmap = BitmapFiles.scaleForUpload(bitmap); 
                            	Bitmap rotatedBitmap = BitmapFiles.rotateBitmap(scaledBitmap, (int)resolvedItem.originalDegrees);
                            	Bitmap filteredBitmap = BitmapFiles.applyFilter(rotatedBitmap, resolvedItem.filter);
                            	uri = BitmapFiles.saveBitmapAsJpeg(activity.galleryConfig.cacheDirectory, filteredBitmap);
                            }
                            else {
                            	uri = Uri.fromFile(file);
                            }
                		}
                		else {
                        	// Both rotation and filter changed: the image is re-encoded with the
                        	// new degrees baked into its pixels.
                        	Bitmap bitmap = BitmapHelper.decodeFile(file);
                        	Bitmap scaledBitmap = BitmapFiles.scaleForUpload(bitmap); 
                        	Bitmap rotatedBitmap = BitmapFiles.rotateBitmap(scaledBitmap, (int)resolvedItem.degrees);
                        	Bitmap filteredBitmap = BitmapFiles.applyFilter(rotatedBitmap, resolvedItem.filter);
                        	uri = BitmapFiles.saveBitmapAsJpeg(activity.galleryConfig.cacheDirectory, filteredBitmap);
                		}
					} catch (AppException e) {
						// An AppException or an out-of-memory error aborts the whole share with
						// false, discarding the URIs already gathered.
						Toast.makeText(activity, StringResources.exception_out_of_memory, Toast.LENGTH_SHORT).show();
						e.printStackTrace();
						return false;
					} catch (OutOfMemoryError e) {
                    	Toast.makeText(activity, StringResources.exception_out_of_memory, Toast.LENGTH_SHORT).show();
                    	e.printStackTrace();
                    	return false;
					} 
                }  
                else {
                	// Reached when the item resolves to null or is neither remote nor local.
                	uri = Uri.parse(item.uri);
                }
                if (uri != null) {
                	uris.add(uri);
                }
            }
        }
        
        return uris.size() > 0;
    }

	@Override
	public final void onSuccess() {        
	    Intent data = new Intent();
	    // Multi-select returns the whole list under EXTRA_STREAM; single select returns only the
	    // first URI as the intent data.
	    if (activity.galleryConfig.multiSelect) {
	    	data.putExtra(Intent.EXTRA_STREAM, uris);
	    }
	    else {
	    	data.setData((Uri)uris.get(0));
	    }
	    
	    // The result is set before finish so that the caller receives it.
	    activity.setResult(Activity.RESULT_OK, data);
	    activity.refreshOnUiThread();
	    ((MediaSet) activity.dataStore.get("selectedItems", MediaSet.class)).clear();
	    MediaSelection.clearSelection();
	    activity.finish();
	}

	@Override
	public final void onCancel() {
		activity.refreshOnUiThread();
	}

	@Override
	public final void onError(Exception e, String message) {
        Toast.makeText(activity, StringResources.exception_temporal_toast, Toast.LENGTH_SHORT).show();
        activity.refreshOnUiThread();
	}
	
}
