/*
 * Uploads media to the object storage endpoint in three ways: a raw stream, a plain file, or a
 * chat media object. A chat media object may instead be copied on the server, resumed at an
 * offset, or preceded by video transcoding. Each upload builds a ProgressReporter and a cancel
 * listener bound to this instance, so the shared cancelled flag set by cancel() is seen by the
 * network transfer and forwarded to a running transcode. Transcoding and upload progress both
 * arrive at onProgress, which TaskUploader overrides. A static cache, guarded by the class lock,
 * maps image source paths to uploaded object ids so a repeat send can copy instead of uploading
 * again.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import jp.quatenex.line.android.common.ApplicationHolder;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.line.android.obs.net.FileSampler;
import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsParams;
import jp.quatenex.line.android.obs.net.OBSUploader;
import jp.quatenex.line.android.obs.net.ObsRetryException;
import jp.quatenex.line.android.obs.service.ObsOperation;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;
import jp.quatenex.line.android.service.transcoding.VideoTranscodingService;
import jp.quatenex.line.android.util.QualityUtil;

/**
 * 미디어 업로드 클래스
 * <br/>(사실 단순히 OBS에 업로드 하는것 뿐..)
 */
public class MediaUploader
{
    /**
     * Shared by every instance and read and written only while holding the MediaUploader class
     * lock; it maps a copy-info file path to the object id that path was uploaded as.
     */
    private static final SizedLruCache cache = new SizedLruCache(100);
    private final String endpoint;
    protected final Context context;
    /**
     * Set by cancel() and read by all three cancel listeners and after transcoding; nothing in
     * this class clears it, so once set every later check on this instance sees it.
     */
    boolean cancelled;
    /**
     * Percentage of the progress range given to transcoding: transcoding reports 0..60 and an
     * upload that follows it is mapped into 60..100.
     */
    static int progressOffset = 60;
    /**
     * Non-null only while transcodeVideo is waiting on the service, so cancel() can forward the
     * cancellation to it.
     */
    TranscodingServiceConnection transcodingConnection;

    public MediaUploader(Context context, String endpoint)
    {
        this.context = context;
        // The endpoint is passed through upgradeToHttps once here and reused by the stream, file
        // and media uploads.
        this.endpoint = NetworkUtils.upgradeToHttps(endpoint);
    }

    /**
     * On success returns a UrlUploadResult whose url is the stored object path with a leading
     * slash. A null request gives ILLEGAL_ARGUMENT; an I/O error, including one from closing the
     * stream, gives NOT_CONNECTED_NETWORK; cancellation and file errors give FAILED.
     */
    public final UploadResult uploadStream(UploadRequest request)
    {
    	UploadResult ret;
        if (request == null)
        	ret = new UploadResult(UploadResultCode.ILLEGAL_ARGUMENT, null, -1);
        else
        {
            try
            {
                ProgressReporter progressreporter = new ProgressReporter(this);
                StreamUploadCancelListener streamuploadcancellistener = new StreamUploadCancelListener(this);
                InputStream in = request.stream;

                try
                {
                    OBSUploader.ObjectInfo objectinfo = OBSUploader.ObjectInfo.create();
                    // request.length is sent as the declared size; objectinfo is handed to the
                    // uploader and its path is read back afterwards to build the url.
                    OBSUploader.uploadStream(this.endpoint, in, request.length, progressreporter, streamuploadcancellistener, objectinfo);
                    ret = new UrlUploadResult(UploadResultCode.SUCCESS, ObsUrlBuilder.withLeadingSlash(objectinfo.getPath()));
                }
                finally
                {
                    // The stream is closed whether the upload succeeds or throws, so callers must
                    // not reuse it after this call.
                    in.close();
                }
            }
            catch (IOException e)
            {
                ret = new UploadResult(UploadResultCode.NOT_CONNECTED_NETWORK, null, -1);
            }
            catch (CancelException|BaseFileException e)
            {
            	ret = new UploadResult(UploadResultCode.FAILED, null, -1);
            }
        }
        return ret;
    }

    /**
     * Uploads the file as a version 2.0 image object named after the file, starting at offset 0
     * with no existing object info; success is reported as status 201 with no url.
     */
    public final UploadResult uploadFile(File file)
    {
    	UploadResult ret;
        try
        {
            ProgressReporter progressreporter = new ProgressReporter(this);
            FileUploadCancelListener fileuploadcancellistener = new FileUploadCancelListener(this);
            ObsParams obsparams = new ObsParams();
            obsparams.setVersion("2.0");
            obsparams.setName(file.getName());
            obsparams.setType(ObjectType.OBJECTTYPE_IMAGE);
            OBSUploader.uploadFile(this.endpoint, 0L, file, obsparams, progressreporter, fileuploadcancellistener, null);
            
            ret = new UploadResult(UploadResultCode.SUCCESS, null, 201);
        }
        catch (IOException e)
        {
            ret = new UploadResult(UploadResultCode.NOT_CONNECTED_NETWORK, null, -1);
        }
        catch (CancelException|BaseFileException e)
        {
        	ret = new UploadResult(UploadResultCode.FAILED, null, -1);
        }
        return ret;
    }

    /**
     * Order: resolve copy info, try a server-side copy, validate the file, build params,
     * optionally ask the server for existing object info so the upload can resume, transcode a
     * fresh video, upload, then record follow-up state and timing. A non-empty objectId addresses
     * an existing object; otherwise the object is addressed by toMid plus requestSeq.
     */
    public final UploadResult uploadMedia(UploadRequest request, File file, String objectId,
                               ObjectType objectType, boolean resumable, String toMid,
                               long requestSeq, long audioLength, boolean allowTranscoding)
    {
        if (request == null)
            return new UploadResult(UploadResultCode.ILLEGAL_ARGUMENT, null, -1);

        OBSCopyInfo obsCopyInfo;
        // Copy info with a source path but no id: reuse an id cached by an earlier image upload of
        // the same path so the copy step below can run; otherwise keep the original info, which
        // the copy step skips because its id is null.
        if ((request.copyInfo != null) && (request.copyInfo.id == null) && (request.copyInfo.filePath != null))
        {
            String oid;
            synchronized (MediaUploader.class) { oid = (String)cache.get(request.copyInfo.filePath); }
            if (StringUtils.isNotEmpty(oid))
                obsCopyInfo = new OBSCopyInfo(oid, OBSServiceType.LINE, OBSMediaType.IMAGE);
            else
                obsCopyInfo = request.copyInfo;
        }
        else
        {
            // With no copy info, a video is looked up in FileSampler for an earlier upload of the
            // same file; any exception there just means no copy is tried.
            if ((request.copyInfo == null) && (objectType == ObjectType.OBJECTTYPE_VIDEO))
            {
                try
                {
                    obsCopyInfo = FileSampler.findCopyInfo(file);
                }
                catch (Exception e) { obsCopyInfo = null; }
            }
            else
                obsCopyInfo = request.copyInfo;
        }

        UploadResult uploadResult = null;
        // A successful copy returns at once; copyObject returns null on failure or when the target
        // cannot be addressed, and the code falls through to a real upload.
        if ((obsCopyInfo != null) && (obsCopyInfo.id != null))
        {
            uploadResult = copyObject(obsCopyInfo, objectType, toMid, objectId, requestSeq, audioLength);
            if (uploadResult != null)
                return uploadResult;
        }

        // Checked only after the copy attempt, so a copy can succeed even when the local file is
        // missing or empty.
        if ((file == null) || (!file.isFile()) || (file.length() == 0L))
            return new UploadResult(UploadResultCode.ILLEGAL_ARGUMENT, null, -1);

        String fileName = null;
        // Only the original request's copy info supplies the name that buildRequest sets for
        // OBJECTTYPE_FILE.
        if (request.copyInfo != null)
            fileName = request.copyInfo.fileName;
        ObsParams obsParams = buildRequest(objectId, objectType, toMid, requestSeq, audioLength, fileName);
        String tag = null;
        MessageType messageType = MessageType.TEXT;
        
        try
        {
            ProgressReporter progressReporter = new ProgressReporter(this);
            MediaUploadCancelListener mediaUploadCancelListener = new MediaUploadCancelListener(this);

            // tag keys the elapsed-time entries; the catch blocks record a failure only once it is
            // set.
            tag = "upload" + requestSeq;
            // Maps the object type to the message type used for timing statistics; any type not
            // listed counts as IMAGE.
            switch (objectType)
            {
            case OBJECTTYPE_AUDIO:
            	messageType = MessageType.AUDIO;
            	break;
            case OBJECTTYPE_VIDEO:
            	messageType = MessageType.VIDEO;
            	break;
            case OBJECTTYPE_FILE:
            	messageType = MessageType.FILE;
            	break;
            case OBJECTTYPE_IMAGE:
            default:
            	messageType = MessageType.IMAGE;
            	break;
            }

            ElapsedTimeTracker.getInstance().markSendStart(tag);
            
            OBSUploader.ObjectInfo objectInfo = null;
            
            // A resumable upload first asks the server what it already holds for this object,
            // addressing it the same way buildRequest does.
            if (resumable)
            {
                ObsParams params =
                        StringUtils.isEmpty(objectId) ? new ObsParams().setToMid(toMid).setRequestSeq(String.valueOf(requestSeq)).setType(objectType)
                                : new ObsParams().setObjectId(objectId).setType(objectType);
                        
                objectInfo = OBSUploader.getObjectInfo(ObsUrlBuilder.buildOperationUrl(ObsOperation.OBJECT_INFO, "talk", "m"), params, null);
                // When the server has assigned an id to a message sent without one, the message
                // record is updated with that id and the params are rebuilt so the upload
                // addresses the object by id.
                if ((StringUtils.isEmpty(objectId)) && (StringUtils.isNotEmpty(objectInfo.getObjectId())))
                {
                    objectId = objectInfo.getObjectId();
                    new ChatBo();
                    ChatBo.updateMessageStatus(Long.valueOf(requestSeq), objectId, null, null, false);
                    obsParams = buildRequest(objectId, objectType, toMid, requestSeq, audioLength, fileName);
                }
            }

            File transcodedFile;
            // Object info present means resuming: the upload starts at the server's offset and,
            // for video, sends the transcoded copy from an earlier attempt if that file still
            // exists.
            if (objectInfo != null)
            {
                transcodedFile = file;
                if (objectType == ObjectType.OBJECTTYPE_VIDEO)
                {
                    File videoTranscodedFile = ImageFileManager.getVideoTranscodedFile(toMid, Long.valueOf(requestSeq));
                    if (videoTranscodedFile.exists())
                        transcodedFile = videoTranscodedFile;
                }
                
                OBSUploader.uploadFile(endpoint, objectInfo.getOffset(), transcodedFile, obsParams, progressReporter, mediaUploadCancelListener, objectInfo);
            }
            else
            {
                // Fresh upload: start at offset 0 with a new object info; a video is transcoded
                // first only when allowTranscoding is true.
                objectInfo = OBSUploader.ObjectInfo.create();
                transcodedFile = file;
                if ((objectType == ObjectType.OBJECTTYPE_VIDEO) && (allowTranscoding))
                {
                    transcodedFile = this.transcodeVideo(file, toMid, requestSeq);
                    if (!cancelled)
                    {
                        // A different file means transcoding succeeded, so upload progress is
                        // scaled into the range after progressOffset; the same file means
                        // transcoding was skipped or failed.
                        if (!transcodedFile.equals(file))
                            progressReporter.scale = (progressOffset / 100.0F);
                        else
                            AppContext.getInstance().getVideoSettings().onTranscodingSkipped();
                    }
                }
                
                // Checked before the network call so a cancel during transcoding never starts the
                // upload.
                if (cancelled) throw new CancelException(mediaUploadCancelListener.getCancelMessage());
                OBSUploader.uploadFile(endpoint, 0L, transcodedFile, obsParams, progressReporter, mediaUploadCancelListener, objectInfo);
            }

            if (objectType == ObjectType.OBJECTTYPE_VIDEO)
            {
                // The original, untranscoded file is registered under the uploaded id so a later
                // send of the same video can be copied; registration errors are ignored. The
                // transcoded file is then deleted.
                String uploadedObjectId = StringUtils.isEmpty(objectId) ? objectInfo.getObjectId() : objectId;
	            try
	            { FileSampler.register(uploadedObjectId, OBSServiceType.LINE, OBSMediaType.VIDEO, file); }
	            catch (Exception ignore) { }
	            if (!transcodedFile.equals(file))
	                transcodedFile.delete();
            }
            else if ((objectType == ObjectType.OBJECTTYPE_IMAGE) && (request.copyInfo != null) && (request.copyInfo.id == null) && (request.copyInfo.filePath != null))
            {
                // Remembers the uploaded id for this image path so a later send of the same path
                // takes the copy branch at the top.
                String oidForCache = null;
                if (StringUtils.isEmpty(objectId))
                    oidForCache = objectInfo.getObjectId();
                else
                    oidForCache = objectId;
                
                synchronized (MediaUploader.class)
                {
                    if ((request.copyInfo != null) && (request.copyInfo.filePath != null) && (oidForCache != null))
                        cache.put(request.copyInfo.filePath, oidForCache);
                }
            }

            // Timing is recorded with the original file's length, even when a transcoded file was
            // sent.
            ElapsedTimeTracker.getInstance().recordSendElapsed(messageType, tag, file.length());
            
            return new UploadResult(UploadResultCode.SUCCESS, null, 201);
        }
        catch (MediaUploadException mediaUploadException)
        {
            // MediaUploadException is the only failure whose exception is kept in the result.
            return new UploadResult(UploadResultCode.FAILED, mediaUploadException, -1);
        }
        catch (IOException ioException)
        {
            if (StringUtils.isNotEmpty(tag))
            {
                ElapsedTimeTracker.getInstance().recordSendFailure(messageType, tag, ioException);
            }

            return new UploadResult(UploadResultCode.NOT_CONNECTED_NETWORK, null, -1);
        }
        catch (CancelException cancelException)
        {
            // Cancellation is reported as FAILED with status 400, like file errors, but records no
            // timing failure.
            return new UploadResult(UploadResultCode.FAILED, null, 400);
        }
        catch (BaseFileException baseFileException)
        {
            if (StringUtils.isNotEmpty(tag))
            {
                ElapsedTimeTracker.getInstance().recordSendFailure(messageType, tag, baseFileException);
            }

            return new UploadResult(UploadResultCode.FAILED, null, 400);
        }
    }

    /**
     * Blocks the calling thread on a latch until the service reports finishing, fails to start, or
     * disconnects. Returns the transcoded file only when the callback reported success and no
     * cancel happened; otherwise any output is deleted and the source is returned. If free space
     * is smaller than the source length, transcoding is skipped and the source is returned at
     * once.
     */
    private File transcodeVideo(File sourceFile, String chatMessageId, long requestSeq)
    {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        // Free space on external storage is available blocks times block size, and it is compared
        // with the source file's length.
        long availableBytes = statFs.getAvailableBlocks() * blockSize;
    	if (!(sourceFile.length() <= availableBytes)) return sourceFile;
        String src = sourceFile.getAbsolutePath();
        File transcodedFile = ImageFileManager.getVideoTranscodedFile(chatMessageId, Long.valueOf(requestSeq));
        String dst = transcodedFile.getAbsolutePath();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        TranscodingCallback transcodingCallback = new TranscodingCallback(this, countDownLatch);
        transcodingConnection = new TranscodingServiceConnection(src, dst, countDownLatch, transcodingCallback);
        VideoTranscodingService.bind(ApplicationHolder.getApplication(), transcodingConnection);
        // An interrupt ends the wait early; the result then depends on whether the callback had
        // already reported success.
        try { countDownLatch.await(); }
        catch (InterruptedException ignore) { }
        VideoTranscodingService.unbind(context, transcodingConnection);
        // Cleared after unbinding so a later cancel() no longer reaches the service.
        transcodingConnection = null;
        boolean success = (transcodingCallback.succeeded && !cancelled);
        if (!success && transcodedFile.exists())
            transcodedFile.delete();
        return success ? transcodedFile : sourceFile;
    }

    /**
     * Addresses the object by objectId when it is non-empty, otherwise by toMid plus requestSeq,
     * then adds one type-specific field: image quality, audio length or file name. Video gets no
     * extra field.
     */
    private static ObsParams buildRequest(String objectId, ObjectType objectType, String toMid, long requestSeq, long audioLength, String fileName)
    {
        ObsParams obsParams;
        if (StringUtils.isEmpty(objectId))
            obsParams = new ObsParams().setToMid(toMid).setRequestSeq(String.valueOf(requestSeq)).setType(objectType);
        else
            obsParams = new ObsParams().setObjectId(objectId).setType(objectType);

        if (objectType == ObjectType.OBJECTTYPE_IMAGE)
            obsParams.setQuality(QualityUtil.getQuality().quality);
        else if (objectType == ObjectType.OBJECTTYPE_AUDIO)
            obsParams.setAudioLength(audioLength);
        else if (objectType == ObjectType.OBJECTTYPE_FILE)
            obsParams.setName(fileName);

        return obsParams;
    }

    /**
     * Asks the server to copy an existing object into this message instead of uploading bytes.
     * Returns a SUCCESS result with status 200 when copy returns true. Returns null when toMid is
     * empty, when neither a non-empty objectId nor a requestSeq other than -1 addresses the
     * target, when copy returns false, or when the single retry after an ObsRetryException fails
     * or throws.
     */
    private static UploadResult copyObject(OBSCopyInfo copyInfo, ObjectType objectType, String toMid, String objectId, long requestSeq, long audioLength)
    {
        UploadResult uploadResult = null;
        if (StringUtils.isEmpty(toMid)) return uploadResult;
        
        ObsParams obsParams = new ObsParams().setType(objectType);
        
        if (StringUtils.isNotEmpty(objectId))
            obsParams.setObjectId(objectId);
        else if (requestSeq != -1L)
            obsParams.setRequestSeq(String.valueOf(requestSeq)).setToMid(toMid);
        else
            return uploadResult;
  
        if (objectType == ObjectType.OBJECTTYPE_AUDIO)
            obsParams.setAudioLength(audioLength);

        // The copy URL is built from the current server host and passed through the same https
        // upgrade as the upload endpoint.
        String url = NetworkUtils.upgradeToHttps("http://" + ServerManagerHolder.getInstance().getHost() + "/talk/m/copy.nhn");
        
        try
        {
            if (OBSUploader.copy(url, copyInfo, obsParams))
                uploadResult = new UploadResult(UploadResultCode.SUCCESS, null, 200);
        }
        catch (ObsRetryException e1)
        {
            try
            {
                if (OBSUploader.copy(url, copyInfo, obsParams))
                    uploadResult = new UploadResult(UploadResultCode.SUCCESS, null, 200);
            }
            catch (Exception e2)
            { }
        }

        return uploadResult;
    }

    /**
     * The connection is read into a local once because transcodeVideo clears the field when it
     * finishes.
     */
    public final void cancel()
    {
        this.cancelled = true;
        TranscodingServiceConnection connection = this.transcodingConnection;
        if (connection != null)
        {
            try { connection.service.cancel(); }
            catch (RemoteException ignore) { }
        }
    }

    public final boolean isCancelled()
    {
        return this.cancelled;
    }

    /**
     * Receives both transcoding progress and upload progress; this base version does nothing.
     */
    protected void onProgress(ProgressInfo progress)
    {
    }
}
