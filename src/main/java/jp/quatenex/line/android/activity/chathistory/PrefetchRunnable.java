package jp.quatenex.line.android.activity.chathistory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;

import unnamed.HttpRequestExecutor;
import unnamed.RequestType;

/**
 * Reads the page title of each URL and stores it in the message image cache. A page that fails
 * to load or has no title is skipped.
 */
final class PrefetchRunnable implements Runnable
{
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    final MessageImageCache cache;
    final List<String> urls;

    PrefetchRunnable(MessageImageCache cache, List<String> urls)
    {
        this.cache = cache;
        this.urls = urls;
    }

    @Override
    public final void run()
    {
        HttpRequestExecutor executor = new HttpRequestExecutor();
        for (String url : urls) {
            try {
                String page = (String) executor.execute(RequestType.SCRAP, new HttpGet(url), false, new BasicResponseHandler());
                Matcher matcher = TITLE.matcher(page);
                if (matcher.find()) {
                    cache.put(url, matcher.group(1).trim());
                }
            } catch (Exception e) {
            }
        }
    }
}
