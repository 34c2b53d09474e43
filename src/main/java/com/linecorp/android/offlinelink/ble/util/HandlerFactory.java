/*
 * Each call starts a new named HandlerThread and returns a Handler on its looper. getLooper waits
 * until the looper is ready, and the thread keeps running until that looper is quit.
 */
package com.linecorp.android.offlinelink.ble.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.WeakHashMap;

public final class HandlerFactory {
    
    private static WeakHashMap handlerCache = new WeakHashMap();

    public static Handler createHandler(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        Handler result = new Handler(thread.getLooper());
        
        return result;
    }
}
