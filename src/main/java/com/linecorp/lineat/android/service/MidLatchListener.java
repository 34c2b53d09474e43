/*
 * Callback for the MID load started by fetchMids. A non-empty mid goes to trackMid; a null batch
 * or empty value calls startTracking instead. Like LastSelectedMidListener, it counts the shared
 * latch down once and, when that reaches zero, clears pendingLatch only if it still holds this
 * latch.
 */
package com.linecorp.lineat.android.service;

import java.util.concurrent.CountDownLatch;

import unnamed.AccountSession;
import unnamed.KeyValueBatch;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;
import unnamed.SettingKey;
import unnamed.StringUtils;

final class MidLatchListener implements LineAtTaskListener {

    final LineAtTrackingService service;
    final CountDownLatch latch;

    MidLatchListener(LineAtTrackingService service, CountDownLatch latch) {
        this.service = service;
        this.latch = latch;
    }

    public final void onResponse(AccountSession accountSession, Object obj, LineAtException lineAtException) {
        String mid = obj != null ? ((KeyValueBatch) obj).getString(SettingKey.MID) : null;
        if (StringUtils.isNotEmpty(mid)) {
            LineAtTrackingService.trackMid(mid);
        } else {
            LineAtTrackingService.startTracking();
        }
        if (latch != null) {
            latch.countDown();
            if (latch.getCount() <= 0) {
                service.pendingLatch.compareAndSet(latch, null);
            }
        }
    }
}
