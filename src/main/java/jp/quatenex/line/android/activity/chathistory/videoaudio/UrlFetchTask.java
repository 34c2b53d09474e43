/*
 * Background task that gathers what is needed to locate a chat media object. It first obtains an
 * access token, from ChatRecordRepository in LINE mode and from ChannelTokenManager otherwise, and
 * stops early with the error if that fails. It then maps the item's content type to an OBS object
 * type, adds the device language, and requests RTS info from an OBS operation URL built from the
 * item's fields. The token is not sent with this request; it travels back in FetchResult.filePath
 * for the download step in onPostExecute.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Locale;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ShareDestination;
import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsDownloader;
import jp.quatenex.line.android.obs.net.ObsParams;
import jp.quatenex.line.android.obs.net.ObsRequests;
import jp.quatenex.line.android.obs.service.ObsOperation;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

import unnamed.AccessTokenRequest;
import unnamed.ChannelTokenManager;
import unnamed.ChatRecordRepository;
import unnamed.ContentType;
import unnamed.TokenResult;

/**
 * The mode chooses where the access token comes from and which service token goes into the request
 * headers.
 */
public class UrlFetchTask extends AsyncTask {
    private VideoServiceType mode;

    public UrlFetchTask(VideoServiceType mode) {
        this.mode = mode;
    }

    @Override
    protected FetchResult doInBackground(Object[] items) {
        FetchResult result = null;
        // With no items, the task returns a null result.
        if (items.length > 0) {
            VideoItem item = (VideoItem) items[0];
            result = new FetchResult(this);
            TokenResult tokenResult = null;
            result.filePath = null;
            result.response = null;
            result.error = null;
            if (this.mode == VideoServiceType.LINE) {
                try {
                    result.filePath = ChatRecordRepository.getInstance().fetchToken(AccessTokenRequest.OBS_GENERAL);
                } catch (Exception e1) {
                    // After this failure the response stays null, which PlaybackFetchTask reports
                    // as onError with this exception.
                    result.filePath = null;
                    result.error = e1;
                    return result;
                }
            } else {
                tokenResult = ChannelTokenManager.getInstance()
                        .getTokenForHomeOrCafe(this.mode);
                result.filePath = tokenResult.token;
                // A null token ends the task with the manager's error, and the response stays
                // null.
                if (result.filePath == null) {
                    result.error = tokenResult.error;
                    return result;
                }
            }

            String serviceToken = null;
            // LINE mode leaves serviceToken null; MYHOME and CAFE use the HOME and NOTE
            // destination tokens.
            if (this.mode == VideoServiceType.MYHOME) {
                serviceToken = ChannelTokenManager.getInstance()
                        .getTokenForType(ShareDestination.HOME);
            } else if (this.mode == VideoServiceType.CAFE) {
                serviceToken = ChannelTokenManager.getInstance()
                        .getTokenForType(ShareDestination.NOTE);
            }

            ContentType contentType = ContentType.fromName(item.position);
            ObjectType objectType = null;
            // Every type other than video or audio is requested as an image.
            switch (contentType) {
                case VIDEO:
                    objectType = ObjectType.OBJECTTYPE_VIDEO;
                    break;
                case AUDIO:
                    objectType = ObjectType.OBJECTTYPE_AUDIO;
                    break;
                default:
                    objectType = ObjectType.OBJECTTYPE_IMAGE;
                    break;
            }
            Locale locale = ApplicationHolder.getApplication()
                    .getApplicationContext()
                    .getResources()
                    .getConfiguration().locale;
            String language = locale.getLanguage();

            ObsParams build =
                    new ObsParams().setObjectId(item.url)
                            .setType(objectType)
                            .setLanguage(language);
            String buildOperationUrlWithObject = ObsUrlBuilder
                    .buildOperationUrlWithObject(ObsOperation.RTS_URL,
                            item.title, item.thumbnailUrl, null);
            String previwUrl = ObsUrlBuilder
                    .addPreviewParam(buildOperationUrlWithObject,
                            item.path);

            // Only runtime exceptions are caught here; the response then stays null and the error
            // is kept for the listener.
            try {
                result.response = ObsDownloader.requestRtsInfo(previwUrl, build,
                        ObsRequests.buildHeaders(serviceToken, false));
            } catch (RuntimeException e) {
                result.error = e;
            }
        }
        return result;
    }
}
