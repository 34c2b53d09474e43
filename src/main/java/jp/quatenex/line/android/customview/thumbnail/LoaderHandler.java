/*
 * Receives ThumbResult messages on the handler's looper thread and passes each result to every
 * listener registered for its url. Code 1 calls onLoaded with the bitmap, 3 calls onCancelled and
 * 0 calls onError; any other code does nothing. The listener list is removed from the loader's map
 * before the callbacks run. Each registered listener is therefore told once per load, and a later
 * load for the same url starts a fresh task.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.StringUtils;

final class LoaderHandler extends Handler
{
    /**
     * Shared loader whose listeners map this handler reads and empties; its entries are put there
     * by ThumbLoader.load.
     */
    final ThumbLoader loader;
    
    LoaderHandler(final ThumbLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        // Messages without a payload, or whose payload is not a ThumbResult or has an empty url,
        // are dropped without notifying anyone.
        if (message == null || message.obj == null) {
            return;
        }
        try {
            if (message.obj instanceof ThumbResult) {
                final ThumbResult thumbResult = (ThumbResult)message.obj;
                final String url = thumbResult.url;
                if (StringUtils.isNotEmpty(url)) {
                    ArrayList list = null;
                    switch (message.what) {
                        case 1: {
                            // Removing rather than reading the entry marks the url as no longer
                            // pending, so ThumbLoader.isNotPending turns true and the next load
                            // call for it creates a new list and task.
                            if (this.loader.listeners.containsKey(url)) {
                                list = (ArrayList)this.loader.listeners.remove(url);
                                if (list != null) {
                                    final Iterator<ThumbLoadListener> iterator = (Iterator<ThumbLoadListener>)list.iterator();
                                    while (iterator.hasNext()) {
                                        iterator.next().onLoaded(url, thumbResult.bitmap);
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        // Code 3 reports a cancelled load; if no entry remains for the url, as
                        // when the cancel was sent because the url had no listeners, nothing is
                        // called.
                        case 3: {
                            if (this.loader.listeners.containsKey(url)) {
                                list = (ArrayList)this.loader.listeners.remove(url);
                                if (list != null) {
                                    final Iterator<ThumbLoadListener> iterator2 = (Iterator<ThumbLoadListener>)list.iterator();
                                    while (iterator2.hasNext()) {
                                        iterator2.next().onCancelled(url);
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        // Code 0 reports a failed load; listeners get only the url, with no
                        // bitmap.
                        case 0: {
                            if (this.loader.listeners.containsKey(url)) {
                                list = (ArrayList)this.loader.listeners.remove(url);
                                if (list != null) {
                                    final Iterator<ThumbLoadListener> iterator3 = (Iterator<ThumbLoadListener>)list.iterator();
                                    while (iterator3.hasNext()) {
                                        iterator3.next().onError(url);
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
}
