/*
 * Queues a download through ServiceLocator.enqueue with a fixed first argument of 20. When the URL
 * contains the OBS server URL, it is first passed through NetworkUtils.upgradeToHttps.
 */
package unnamed;

import jp.quatenex.line.android.common.access.ServerType;

public final class ImageRequestFactory {
    public static DownloadHandle fetchImage(String url, Object pathOrUrl, ByteProgressListener listener) {
        if (url.contains(ServerManager.getInstance().getServerUrl(ServerType.OBS_SERVER))) {
            url = NetworkUtils.upgradeToHttps(url);
        }
        return ServiceLocator.enqueue(Integer.valueOf(20), url, pathOrUrl, listener);
    }
}
