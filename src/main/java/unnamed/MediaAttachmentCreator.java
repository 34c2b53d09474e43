/*
 * Base class that turns a picked media source into a MediaAttachmentModel, with shared
 * cancellation and file-copy support. createFor picks the subclass by media type, and each
 * subclass implements createAttachment. downloadFromUri copies content-resolver data into a local
 * file through downloadToFile and copyStream, which check the shared CancellationToken after every
 * chunk. A dialog cancel reaches the same token through onCancel, so it stops a copy in progress
 * with CancelException. The throw helpers raise checked exceptions without declaring them.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.ImageEncodeOptions;

public abstract class MediaAttachmentCreator implements DialogInterface.OnCancelListener {

    /**
     * Shared with copyStream and with subclasses; nothing in this class clears the flag once
     * cancel has set it.
     */
    protected final CancellationToken cancelFlag = new CancellationToken(this);
    protected Activity activity;
    
    public MediaAttachmentCreator(Activity activity) {
        this.activity = activity;
    }
    
    public static MediaAttachmentCreator createFor(Activity activity, OBSMediaType mediaType) {
        MediaAttachmentCreator responseDelegate = null;
        
        // Only VIDEO gets UriAttachmentResolver; every other value, including null, gets
        // UriAttachmentCreator.
        if (mediaType == OBSMediaType.VIDEO) {
            responseDelegate = new UriAttachmentResolver(activity);
            
        } else {
            responseDelegate = new UriAttachmentCreator(activity);
        }
        
        return responseDelegate;
    }
    
    public abstract MediaAttachmentModel createAttachment(AttachmentSource serviceAttach, ImageEncodeOptions option) throws Exception;
    public void cancel() {
        cancelFlag.cancelled = true;
    }

    protected static void throwEmpty() {
        throwWithMessage("");
    }

    protected static void throwWithMessage(CharSequence message) {
        // A null or empty message is replaced by an app string resource; both branches throw a
        // plain checked Exception past the absent throws clause.
        if (TextUtils.isEmpty(message)) {
        	MediaAttachmentCreator.<RuntimeException>throwUnchecked(
        			new Exception(ApplicationHolder.getApplication().getString(2131165936)));
        } else {
        	MediaAttachmentCreator.<RuntimeException>throwUnchecked(new Exception(message.toString()));
        }
    }
    
    protected static void throwLocalizedError() {
    	MediaAttachmentCreator.<RuntimeException>throwUnchecked(
    			new Exception(ApplicationHolder.getApplication().getString(2131166162)));
    }
    
    /**
     * <p>Writes the given stream into the file, the file is removed when
     * an exceptional condition happened.
     * @param stream    InputStream object.
     * @param file   File object contains target location.
     * @return  a path of written file, or null on failure.
     */
    private String downloadToFile(InputStream stream, File file) throws CancelException {
        String downloadFile = null;
        FileOutputStream os = null;
        
        // The check runs before any file is touched, so an earlier cancel leaves an existing
        // target file as it was.
        cancelFlag.throwIfCancelled();
        try {
            try {
                // create new one
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                
                os = new FileOutputStream(file);
                // copyStream closes both streams itself. The path is assigned only after it
                // returns normally, so any failure leaves the result null.
                copyStream(stream, os, cancelFlag);
                // assign if it doesn't breaks
                downloadFile = file.getAbsolutePath();
                
            } catch (CancelException e) {
            	e.printStackTrace();
            	// Cancellation is rethrown and the partly written file is kept; other failures
            	// delete the file and return null.
            	throw e;
                
            } catch (Exception e) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                file = null;
            }
    
        } finally {
            if (stream != null) {
                // These closes cover failures before the copy started, when copyStream never
                // closed the streams; close errors are ignored.
                try { stream.close(); } catch(IOException e) {}
            }
        
            if (os != null) {
                try { os.close(); } catch(IOException e) {}
            }
        }
        
        return downloadFile;
    }
    
    /**
     * <p>Copies the content behind the given URI into the target file.
     * @return  a path of the written file, or null on failure.
     */
    protected final String downloadFromUri(Uri uri, File targetFile) throws CancelException {
        String absolutePath = null;

        // The ContentResolver comes from ContextProvider's context, not from the activity field.
        ContextProvider.init();
        ContentResolver resolver = ContextProvider.getContext().getContentResolver();
        
        // openInputStream failures, such as an unknown URI, land in the generic catch, which
        // deletes the target and returns null.
        try {
            // write the retrieved file stream
            absolutePath = downloadToFile(resolver.openInputStream(uri), targetFile);
            
        } catch (CancelException e) {
    		e.printStackTrace();
    		throw e;
            
        } catch (Exception e) {
            // flush saved file if it breaks down
            if (targetFile.exists()) {
                targetFile.delete();
            }
        }

        return absolutePath;
    }
    
    /*----------------------------------------------------------------
     *
     *  Implements OnCancelListener' operations
     *
     *----------------------------------------------------------------*/
    
    @Override
    public void onCancel(DialogInterface dialog) {
    	// The copy notices the flag only after its current read returns.
    	Tracer.trace();
        cancel();
    }
    
    /*----------------------------------------------------------------
     *
     *  Utilities
     *
     *----------------------------------------------------------------*/
    
    private static void copyStream(InputStream is, OutputStream os, CancellationToken cancelFlag)
            throws IOException, CancelException {
        // Copies in 16384-byte chunks and polls the flag after every read, so a cancel takes
        // effect within one chunk; a read that returns 0 loops again without writing.
        byte[] buffer = new byte[16 * 1024];
        try {
            while( true ) {
                int readed = is.read(buffer);
                if( readed == -1 ) {
                    break;
                    
                } else if (readed > 0) {
                	os.write(buffer, 0, readed);
                }
                
                // stop copying once cancellation was requested
                if (cancelFlag.cancelled) {
                    cancelFlag.throwIfCancelled();
                }
            }
            
        } catch( IOException e ) {
		    throw e;
		    
        } finally {
            // Both streams are closed on every exit here, including cancellation.
            try { is.close(); } catch(Exception ignore) {}
            try { os.close(); } catch(Exception ignore) {}
        }
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
