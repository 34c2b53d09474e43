/*
 * Carries UrlFetchTask's outcome to onPostExecute: filePath holds the fetched access token,
 * response the RTS info, error any failure.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import jp.quatenex.line.android.obs.net.RtsInfo;

public final class FetchResult {
    public String filePath;
    public RtsInfo response;
    public Exception error;
    final UrlFetchTask owner;

    public FetchResult(UrlFetchTask owner) {
        this.owner = owner;
    }
}
