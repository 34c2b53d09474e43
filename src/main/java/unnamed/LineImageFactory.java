/*
 * Image factory behind the shared DrawableManager. For each hook, an ImageSource extra decides the
 * behaviour; otherwise the base factory or receive-time tracking handles it. Requests get OBS
 * image options through ObsRequestFilter, and a 401 response notifies the OBS media service.
 * Decoding goes through NativeBitmapDecoder.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsRequestFilter;

import org.apache.http.client.methods.HttpUriRequest;

public final class LineImageFactory extends BaseImageFactory {
    private boolean forceRefresh;

    public LineImageFactory(boolean z) {
        // Turns caching on, with no custom directory and no overwriting. Only the refresh flag
        // comes from the caller, and ImageFactoryHolder passes false.
        this.cacheEnabled = true;
        this.useCustomDirectory = false;
        this.overwriteEnabled = false;
        this.forceRefresh = z;
    }

    @Override
    public final ApiResponse createOptions(String str, ApiResponse apiResponse) {
        // Passes the image object type and the refresh flag; ObsFileRequestPolicy passes the file
        // type with both flags false.
        return ObsRequestFilter.apply(str, apiResponse, ObjectType.OBJECTTYPE_IMAGE, this.forceRefresh, true);
    }

    @Override
    public final HttpStatusException onResponse(String str, Object obj, HttpStatusException httpStatusException3, File file) {
        // A 401 notifies the service, and the base handler still processes the response either
        // way.
        if (httpStatusException3.statusCode == 401) {
            ObsMediaFacade.getService().onUnauthorized();
        }
        return super.onResponse(str, obj, httpStatusException3, file);
    }

    @Override
    public final HttpUriRequest prepareRequest(HttpUriRequest httpUriRequest, Object obj, File file) {
        return (obj == null || !(obj instanceof ImageSource)) ? super.prepareRequest(httpUriRequest, obj, file) : ((ImageSource) obj).prepareRequest(httpUriRequest, file);
    }

    @Override
    public final File getFile(String str, Object obj) {
        return (obj == null || !(obj instanceof ImageSource)) ? super.getFile(str, obj) : ((ImageSource) obj).getFile();
    }

    @Override
    public final String getKey(String str, Object obj) {
        // For a source, the key is getUrl(), which is null unless the subclass overrides it;
        // ProfileImageSource does not.
        return (obj == null || !(obj instanceof ImageSource)) ? super.getKey(str, obj) : ((ImageSource) obj).getUrl();
    }

    @Override
    public final void onCancelled(String str, Object obj) {
        // A plain request marks a receive start in ElapsedTimeTracker, while a source gets its
        // onStart hook.
        if (obj == null || !(obj instanceof ImageSource)) {
            ElapsedTimeTracker elapsedTimeTracker = ElapsedTimeTracker.getInstance();
            MessageType messageType = MessageType.IMAGE;
            elapsedTimeTracker.markReceiveStart(str);
        } else {
            ((ImageSource) obj).onStart(str);
        }
    }

    @Override
    public final void onSuccess(String str, Object obj, File file) {
        if (obj == null || !(obj instanceof ImageSource)) {
            // Plain downloads record elapsed time with the file length, so file must be non-null
            // here. onFileWritten then receives null rather than the file.
            ElapsedTimeTracker.getInstance().recordReceiveElapsed(MessageType.IMAGE, str, file.length());
            FileCacheTrimmer.onFileWritten(null);
            return;
        }
        ImageSource imageSource = (ImageSource) obj;
        imageSource.onSuccess(str, file);
        // Only caching sources report a file, looked up through getFile, which for a source
        // returns its own getFile().
        if (imageSource.shouldCache()) {
            FileCacheTrimmer.onFileWritten(getFile(str, obj));
        }
    }

    @Override
    public final void onError(String str, Object obj, IOException iOException) {
        if (obj == null || !(obj instanceof ImageSource)) {
            // A missing exception is replaced by one naming the URL; for example, str "img1" gives
            // the message "url:img1, org:null". That way the failure record always has an
            // exception.
            if (iOException == null) {
                String message = "url:" + str + ", org:null";
                iOException = new IOException(message);
            } else {
                // An existing exception object is kept; ErrorDetailReporter receives the URL plus
                // the original message.
                ErrorDetailReporter.appendMessage(iOException, "url:" + str + ", org:" + iOException.getMessage());
            }
            ElapsedTimeTracker.getInstance().recordReceiveFailure(MessageType.IMAGE, str, iOException);
            return;
        }
        ((ImageSource) obj).onError(str, iOException);
    }

    @Override
    public final boolean shouldReuse(String str, Object obj) {
        // A source decides reuse through isAllowed, which defaults to true.
        return (obj == null || !(obj instanceof ImageSource)) ? super.shouldReuse(str, obj) : ((ImageSource) obj).isAllowed(str);
    }

    @Override
    public final ImageDecoder createDecoder() {
        // Each call makes a new decoder bound to this factory.
        return new NativeBitmapDecoder(this);
    }
}
