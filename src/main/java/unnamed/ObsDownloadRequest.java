/*
 * Describes a thumbnail download for a board-type media message to the image loader. getCacheKey
 * builds the remote thumbnail address from the board type and media object id. prepareRequest adds
 * token and routing headers for the same board type, then defers to ImageSource. getUrl and
 * getFile point at local cache locations keyed by fileId and mid, and shouldCache returns false. A
 * board type outside the switches gives a null cache key and only the superclass request
 * preparation.
 */
package unnamed;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ShareDestination;
import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.line.android.model.MediaMessage;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.linecafe.android.access.line.model.CafeInfo;
import jp.quatenex.linecafe.android.obs.service.CafeObsUrls;

public final class ObsDownloadRequest
        extends ImageSource {
    public final String mid;
    public final String threadId;
    public final long fileId;
    public final MediaMessage message;

    /**
     * Parameter names differ from the fields: the first argument becomes mid, chatId becomes
     * threadId and boardMessageId becomes fileId.
     */
    public ObsDownloadRequest(String textMessage, String chatId, long boardMessageId, MediaMessage message) {
        mid = textMessage;
        threadId = chatId;
        fileId = boardMessageId;
        this.message = message;
    }

    @Override
    public final String getCacheKey() {
        String url = null;
        switch (message.boardType) {
            // Note and group board addresses differ only in the CafeInfo kind passed with the
            // media object id.
            case NOTE_TYPE: {
                url = CafeObsUrls.getThumbnailUrl(CafeInfo.SINGLE, message.mediaOid);
                break;
            }
            case GROUPBOARD_TYPE: {
                url = CafeObsUrls.getThumbnailUrl(CafeInfo.GROUP, message.mediaOid);
                break;
            }
            // The album address is built from the base URL, the album path prefix and suffix, and
            // the download endpoint with the oid. It adds the fixed size type's suffix as tid, and
            // q=50 when the API image size is SMALL. For oid abc with SMALL, the query ends with
            // oid=abc, then tid with the suffix, then q=50.
            case ALBUM_TYPE: {
                final String oid = message.mediaOid;
                final ImageSizeType sizeType = ImageSizeType.IMAGE_152x209;
                final StringBuilder builder = new StringBuilder();
                final ServerEnvironment environment = AppBootstrap.serverEnvironment;
                final String baseUrl = ServerEnvironment.getBaseUrl();
                builder.append(baseUrl).append("/").append(CafeInfo.ALBUM.getPathPrefix()).append("/");
                builder.append(CafeInfo.ALBUM.getPathSuffix()).append("/download.nhn?ver=1.0&");
                builder.append("oid=").append(oid);

                if (sizeType != null && !StringUtils.isEmpty(sizeType.getSuffix())) {
                    builder.append("&tid=").append(sizeType.getSuffix());
                }
                if (AppAccess.getApiAccess().getImageSize() == ImageSize.SMALL) {
                    builder.append("&q=50");
                }

                url = builder.toString();
                break;
            }
            case MYHOME_TYPE: {
                // Home thumbnails take their address from both the media object id and imageId.
                url = ObsImageUrlBuilder.buildObsUrl(message.mediaOid, message.imageId);
                break;
            }
            default:
                break;
        }
        return url;
    }

    @Override
    public final HttpUriRequest prepareRequest(HttpUriRequest request, File targetFile)
    {
        // Headers are added only when NetworkUtils.isRequestToHost accepts the request; other
        // requests get only the superclass preparation.
        if (NetworkUtils.isRequestToHost(request)) {
            request.addHeader("X-Line-Access", ObsMediaFacade.getLocale());
            // Note and group board use the same token type but put mid in different headers. Album
            // uses the album token and sends cafeId in its own header, and home sends its own key
            // and the user name.
            switch (message.boardType) {
                case NOTE_TYPE: {
                    request.addHeader("X-Line-ChannelToken", ChannelTokenManager.getInstance().getTokenForType(ShareDestination.NOTE));
                    request.addHeader("X-Line-Mid", mid);
                    request.addHeader("X-Line-Cafe", message.cafeId);
                    request.addHeader("User-Agent", AppAccess.getChannelId());
                    break;
                }
                case GROUPBOARD_TYPE: {
                    request.addHeader("X-Line-ChannelToken", ChannelTokenManager.getInstance().getTokenForType(ShareDestination.NOTE));
                    request.addHeader("X-Line-Group", mid);
                    request.addHeader("X-Line-Cafe", message.cafeId);
                    request.addHeader("User-Agent", AppAccess.getChannelId());
                    break;
                }
                case ALBUM_TYPE: {
                    request.addHeader("X-Line-ChannelToken", ChannelTokenManager.getInstance().getTokenForType(ShareDestination.ALBUM));
                    request.addHeader("X-Line-Mid", mid);
                    request.addHeader("X-Line-Album", message.cafeId);
                    request.addHeader("User-Agent", AppAccess.getChannelId());
                    break;
                }
                case MYHOME_TYPE: {
                    request.addHeader("X-Line-ChannelToken", MyHomeHelper.getMyHomeKey());
                    request.addHeader("X-Line-Application", ObsMediaFacade.getUserName());
                    break;
                }
                default:
                    break;
            }
        }
        return super.prepareRequest(request, targetFile);
    }

    @Override
    public final String getUrl() {
        return FileCache.buildCachePath(String.valueOf(fileId), ".thumb");
    }

    @Override
    public final boolean shouldCache() {
        return false;
    }

    @Override
    public final File getFile() {
        File file;
        try {
            file = FileCache.getCachedFile(mid);
        } catch (MovieException e) {
            file = super.getFile();
        }
        return file;
    }
}
