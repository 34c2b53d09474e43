/*
 * Downloads one sticon resource to local storage and returns the resulting File. downloadFile
 * picks a URL from SticonUrlBuilder and a destination from ProductFileManager by resource type,
 * starts the fetch through ImageRequestFactory with this task as progress listener, and blocks on
 * the result. onProgress turns byte counts into a fraction for notifyProgress. The fetch handle
 * lives in a volatile field so onCancelRequested, running on another thread, can cancel a transfer
 * in flight. Key image and zip downloads also report start, elapsed time and failure to
 * ElapsedTimeTracker.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import java.io.File;

public final class SticonDownloadTask extends ListenableTask implements DownloadProgressListener
{
  private static final String TAG;
  public static boolean enabled;
  public static TaskFactory factory;
  /**
   * Null until downloadFile starts the fetch; volatile so that the cancelling thread sees the
   * handle once the worker has stored it.
   */
  private volatile DownloadHandle downloadFuture;

  @Override
  protected final Object doInBackground(Object arg) throws Exception {
      return downloadFile((StickerResourceRequest)arg);
  }

  @Override
  protected final void onCancelRequested(boolean paramBoolean) {
      // Copied to a local so the null check and the cancel act on the same handle; before the
      // fetch starts this does nothing, and the cancelled checks in downloadFile cover that
      // window.
      DownloadHandle downloadFuture = this.downloadFuture;
      if (downloadFuture != null) {
          downloadFuture.cancel();
      }
  }

  SticonDownloadTask(StickerResourceRequest request)
  {
    super(request);
  }

  private File downloadFile(StickerResourceRequest request) throws Exception {
        String url = null;
        String trackKey = null;
        MessageType type = null;

        // A resource type without a case leaves url null, and the check below turns that into an
        // IllegalArgumentException.
        switch (request.resourceType) {
        case TAB_ON_IMAGE:
          url = SticonUrlBuilder.getTabOnImageUrl(request.packageId, request.packageVersion);
          break;
        case TAB_OFF_IMAGE:
          url = SticonUrlBuilder.getTabOffImageUrl(request.packageId, request.packageVersion);
          break;
        case KEY_IMAGE:
          url = SticonUrlBuilder.getKeyImageUrl(request.packageId, request.packageVersion, request.sticonCode);
          break;
        case ZIP:
          url = SticonUrlBuilder.getZipUrl(request.packageId, request.packageVersion, request.metaVersion);
          break;
        case META_JSON:
          url = SticonUrlBuilder.getMetaJsonUrl(request.packageId, request.packageVersion, request.metaVersion);
          break;
        default:
          break;
        }

        File destinationFile = null;
        switch (request.resourceType) {
        case TAB_ON_IMAGE:
          destinationFile = ProductFileManager.getTabOnImageFile(request.packageId, request.packageVersion);
          break;
        case TAB_OFF_IMAGE:
          destinationFile = ProductFileManager.getTabOffImageFile(request.packageId, request.packageVersion);
          break;
        case KEY_IMAGE:
          destinationFile = ProductFileManager.getKeyImageFile(request.packageId, request.packageVersion, request.sticonCode);
          break;
        case ZIP:
          destinationFile = ProductFileManager.getZipFile(request.packageId, request.packageVersion, request.metaVersion);
          break;
        case META_JSON:
          destinationFile = ProductFileManager.getMetaJsonFile(request.packageId, request.packageVersion, request.metaVersion);
          break;
        default:
          break;
        }

        if ((url == null) || (destinationFile == null)) {
            throw new IllegalArgumentException("Url or DownloadDestination are null.");
        }

        // The destination is split into its parent directory and file name for the request
        // parameters.
        ObsRequestParams reqParams = new ObsRequestParams(null, destinationFile.getParentFile(), destinationFile.getName());

        // Checked before any tracking or network work, so a task cancelled while paths were being
        // resolved stops here with CancelException.
        if (cancelled)
            throw new CancelException();
        // only key images and zip packages are tracked
        boolean enabled = (request.resourceType == StickerResourceType.KEY_IMAGE) ||
            (request.resourceType == StickerResourceType.ZIP);
        if (enabled) {
            if (request.resourceType == StickerResourceType.KEY_IMAGE) {
                type = MessageType.EMOTICON;
                trackKey = url;
            } else if(request.resourceType == StickerResourceType.ZIP) {
                type = MessageType.EMOTICON_PACKAGE;
                trackKey = url;
            }
        }
        try {
            // The start mark is taken only for tracked types, keyed by URL, so that the elapsed or
            // failure record below pairs with it.
            if (enabled && type != null && trackKey != null) {
                ElapsedTimeTracker.getInstance().markReceiveStart(trackKey);
            }

            downloadFuture = ImageRequestFactory.fetchImage(url, reqParams, this);
            // A cancel that arrived after the earlier check but before the handle was stored found
            // no handle in onCancelRequested, so it is applied here.
            if (cancelled)
                downloadFuture.cancel();
            File resultFile = (File) downloadFuture.getResult();

            if (enabled && type != null && trackKey != null) {
                // Elapsed time is recorded together with the downloaded file's size in bytes.
                ElapsedTimeTracker.getInstance().recordReceiveElapsed(type, trackKey, resultFile.length());
            }
            return resultFile;
        } catch (Exception e) {
          if (enabled && type != null && trackKey != null) {
              ElapsedTimeTracker.getInstance().recordReceiveFailure(type, trackKey, e);
          }

          // The same exception is rethrown after the failure is recorded, so callers see the
          // original cause.
          throw e;
        }
  }

  @Override
  public final void onProgress(DownloadProgress downloadProgress) {
      if (downloadProgress != null) {
          // Converts to a fraction of the whole: for example, 250 of 1000 bytes loaded gives 0.25.
          // A null progress is ignored.
          notifyProgress((float)downloadProgress.getLoadedBytes() / downloadProgress.getTotalBytes());
      }
  }

  static
  {
    TAG = "Sticon.BO.DonwloadTask";
    factory = new SticonDownloadTaskFactory();
  }
}
