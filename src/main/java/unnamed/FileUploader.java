/*
 * Uploads one local file to object storage and returns a download URL for it. The caller creates
 * it with the file's URI, bucket, object name, media type and storage type, optionally sets a
 * progress listener, then calls upload, which blocks until the transfer ends and so belongs on a
 * background thread such as UploadTask's.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.line.android.obs.net.OBSUploader;
import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsParams;
import jp.quatenex.line.android.obs.net.ObsRequests;
import jp.quatenex.line.android.obs.net.ProgressListener;
import jp.quatenex.line.android.obs.service.ObsOperation;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

final class FileUploader
{
    public FileUploader(Context context, Uri fileUri, String bucket, String objectName, String mediaType, String storageType)
    {
        super();

        mContext = context;
        mFileUri = fileUri;
        mBucket = bucket;
        mObjectName = objectName;
        mMediaType = mediaType;
        mStorageType = storageType;
    }

    /**
     * Must be called before upload to receive progress; UploadTask sets it in doInBackground.
     */
    final void setProgressListener(ProgressListener progressListener)
    {
        mProgressListener = progressListener;
    }

    /**
     * Returns the download URL plus the parameters as a query string, or null when the upload
     * throws an IOException, CancelException or BaseFileException.
     */
    public final String upload()
    {
        // Only the URI's path is used, so the URI must point to a local file.
        File file = new File(mFileUri.getPath());

        ObsParams obsParams = new ObsParams();
        // The bucket doubles as the object id, the local file name is the name, and the type is
        // always image.
        obsParams.setUserId(AppContext.getInstance().getUserId()).setObjectId(mBucket).setName(file.getName()).setType(ObjectType.OBJECTTYPE_IMAGE);

        try
        {
            OBSUploader.upload(ObsUrlBuilder.buildOperationUrlWithObject(ObsOperation.UPLOAD, mObjectName, mMediaType, mBucket), file, obsParams, mProgressListener, ObsRequests.buildHeaders(mStorageType, false));

            return ObsUrlBuilder.buildOperationUrl(ObsOperation.DOWNLOAD, mObjectName, mMediaType) + "?" + obsParams.toQueryString();
        }
        catch(IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        catch(CancelException localCancelException)
        {
            localCancelException.printStackTrace();
        }
        catch (BaseFileException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private final Context mContext;
    private final Uri mFileUri;
    private final String mBucket;
    private final String mObjectName;
    private final String mMediaType;
    private final String mStorageType;
    private ProgressListener mProgressListener;
}
