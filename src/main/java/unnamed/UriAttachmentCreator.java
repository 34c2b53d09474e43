/*
 * Builds an image attachment from a URI held in an AttachmentSource, resolving the URI to a local
 * file path first. Content URIs are looked up in MediaStore for their data path. When that path is
 * missing or remote, the content is downloaded into the option's folder. Other URIs use their path
 * directly. The path and the source's OBSCopyInfo then go to MediaUtils, which creates the model.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;

import java.io.File;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.ImageEncodeOptions;
import jp.quatenex.linecafe.android.util.MediaUtils;

final class UriAttachmentCreator extends MediaAttachmentCreator {

    public UriAttachmentCreator(Activity activity) {
        super(activity);
    }
    
    @Override
    public MediaAttachmentModel createAttachment(AttachmentSource serviceAttach, ImageEncodeOptions option) throws Exception {
    	String path = null;
    	
        Uri uri = (Uri)serviceAttach.first;
        if (uri == null) {
        	throwEmpty();
        	return null;
        	
        } else if ("content".equals(uri.getScheme())) {
			Cursor cursor = null;
        	try {
        		ContentResolver resolver = activity.getContentResolver();
    	        // get orientation & path
    	        cursor = resolver.query(uri, new String[] {
    	                ImageColumns.ORIENTATION, ImageColumns.DATA }, null, null, null);
    	        // A cursor with no row is treated as an empty source and throws before any
    	        // download.
    	        if (cursor != null && cursor.moveToNext()) {
    	    		path = cursor.getString(cursor.getColumnIndex(ImageColumns.DATA));
        	        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
        	        	// Missing or remote paths are copied to download.jpg under
        	        	// option.getFile(), replacing any earlier download; a failed copy leaves
        	        	// the path null.
        	        	path = downloadFromUri(uri, new File(option.getFile(), "download" + ".jpg"));
        	        }
    	        } else {
    	        	throwEmpty();
    	        	return null;
    	            
    	        } 
        	} catch (CancelException e) {
				e.printStackTrace();
	        	// Cancellation during the copy is reported as the localized error, not as
	        	// CancelException.
	        	throwLocalizedError();
	        	return null;
				
        	} finally {
        		if (cursor != null) {
        			cursor.close();
        		}
        	}
        } else {
        	path = uri.getPath();
        }
        
    	final MediaAttachmentModel attach = MediaUtils.createImageAttachment(path, ((OBSCopyInfo)serviceAttach.second).thumbnailPath, option);
        // A cancel requested after the copy still aborts here, after the model has been built.
        if (cancelFlag.cancelled) {
        	throwLocalizedError();
        } 
        
        if (StringUtils.isNotEmpty(path)) {
			attach.media.local = true; 
        }
        
        // attach service attach info
    	if (StringUtils.isNotEmpty(((OBSCopyInfo)serviceAttach.second).id)) {
    		attach.media.copyInfo = ((OBSCopyInfo)serviceAttach.second);
    	}
        
        return attach;
    }
}
