/*
 * Holds two process-wide maps: URL-to-title entries in a SizedLruCache, and the last read message
 * of each chat. prefetch extracts web URLs from a message and hands the uncached ones to a
 * PrefetchRunnable on a shared pool. hasCachedUrl scans message texts against the cache. All
 * access goes through the single instance from getInstance.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.SizedLruCache;
import unnamed.LinkPatterns;

public final class MessageImageCache
{
    private static final MessageImageCache INSTANCE = new MessageImageCache();
    final SizedLruCache cache = new SizedLruCache(100);
    /** The last message of each chat that a receipt reported read. */
    private final java.util.Map<String, Long> readMessageIds = new java.util.HashMap<String, Long>();

    public final void put(String url, String title)
    {
        // A null URL or title is ignored and nothing is stored.
        if (url != null && title != null) {
            cache.put(url, title);
        }
    }

    /** Keeps the chat's read message; true when it moved, so the rows' read marks change. */
    public final synchronized boolean put(String chatId, Long messageId)
    {
        // HashMap.put returns the old value, so this is true when no value or a different one was
        // stored. put("c", 5L) gives true, the same call again gives false, then 6L gives true. A
        // null id stores nothing and returns false.
        return messageId != null && !messageId.equals(readMessageIds.put(chatId, messageId));
    }

    public final void prefetch(String message)
    {
        // Only URLs missing from the cache are queued; if none are missing, no task is started.
        List<String> keys = extractUrls(message);
        if (keys != null) {
            List<String> list = new ArrayList<String>();

            for (String key : keys) {
                if (cache.get(key) == null) {
                    list.add(key);
                }
            }

            if (list.size() > 0) {
                ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new PrefetchRunnable(this, list));
            }
        }
    }

    public final boolean hasCachedUrl(final String url, final List urls)
    {
        // Becomes true once any URL in any text is uncached or maps to a title equal to url. The
        // break leaves only the inner loop, so later texts are still scanned, but the result
        // cannot go back to false.
        boolean prefetch = false;
        if (urls != null && url != null) {
            for (String text : (List<String>) urls) {
                List<String> keys = extractUrls(text);
                if (keys != null) {
                    for (String key : keys) {
                        String cache = (String) this.cache.get(key);
                        if (cache == null) {
                            prefetch = true;
                            break;
                        } else if (url.equals(cache)) {
                            prefetch = true;
                            break;
                        }
                    }
                }
            }
        }
        return prefetch;
    }

    private MessageImageCache() {}

    /**
     * The web URLs in the text, or null when there are none.
     */
    static List<String> extractUrls(String text)
    {
        if (text == null) {
            return null;
        }
        List<String> urls = new ArrayList<String>();
        Matcher matcher = LinkPatterns.WEB_URL_PATTERN.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        // Returns null instead of an empty list, so callers test for null only.
        return urls.isEmpty() ? null : urls;
    }

    public static final MessageImageCache getInstance()
    {
        return INSTANCE;
    }
}
