/*
 * Builds a preview LinkModel for a page URL and reports it to a LinkPreviewLoadCallback through
 * the CancellableController pair. isCancelled does the loading and returns whether a usable model
 * exists. setCancelled(true) then passes that model to onLoaded, and false calls onError, so
 * isCancelled must run first.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import jp.quatenex.linecafe.android.api.model.post.LinkModel;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public final class LinkPreviewLoader implements CancellableController {

    private final String pageUrl;
    private LinkPreviewLoadCallback callback;
    private LinkModel linkModel;
    private HttpRequestExecutor httpExecutor = new HttpRequestExecutor();

    public LinkPreviewLoader(String pageUrl, LinkPreviewLoadCallback callback) {
        this.pageUrl = pageUrl;
        this.callback = callback;
    }

    @Override
    public boolean isCancelled() {
        if (TextUtils.isEmpty(pageUrl) || !(pageUrl.toLowerCase(Locale.US).startsWith("chat://") ||
                pageUrl.toLowerCase(Locale.US).startsWith("chatb://"))) {
            if (TextUtils.isEmpty(pageUrl) || !(pageUrl.toLowerCase(Locale.US).startsWith("http://app.example") ||
                    pageUrl.toLowerCase(Locale.US).startsWith("http://app.beta.example"))) {
                linkModel = fetchPageInfo(pageUrl);
                // Reports failure when the fetch yields null or an empty model.
                return linkModel != null && !linkModel.isEmpty();
            }
        }

        linkModel = LinkModel.fromUrl(pageUrl);
        return true;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        if (callback != null) {
            if (cancelled) {
                callback.onLoaded(linkModel);
            } else {
                callback.onError();
            }
        }
    }

    private LinkModel fetchPageInfo(String pageUrl) {
        String params;
        
        try {
            // The page URL is encoded as a query value, so a?b=c becomes a%3Fb%3Dc; the catch
            // falls back to the platform-default encoding.
            params = String.format("/api/v1/pageinfo/get.json?url=%s", URLEncoder.encode(pageUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            params = String.format("/api/v1/pageinfo/get.json?url=%s", URLEncoder.encode(pageUrl));
        }
        
        String url = ServerEnvironment.getApiUrl() + params;
        try {
            HttpGet request = new HttpGet(url);
            String response = 
            		(String)httpExecutor.execute(RequestType.SCRAP, request, false, 
            				new ResponseBodyHandler(this));
            return LinkModel.fromJson(new JSONObject(response), pageUrl);
        } catch (Exception e) {
        	e.printStackTrace();
            return LinkModel.fromUrl(pageUrl);
        }
    }
}
