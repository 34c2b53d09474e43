/*
 * Callback for the LAST_SELECTED_MID load started by fetchMids. A non-empty value goes to
 * setLastSelectedMid; a null batch or empty value calls stopTracking instead. It shares a latch of
 * two with MidLatchListener and counts it down once.
 */
package com.linecorp.lineat.android.service;

import java.util.concurrent.CountDownLatch;

import unnamed.AccountSession;
import unnamed.KeyValueBatch;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;
import unnamed.SettingKey;
import unnamed.StringUtils;

final class LastSelectedMidListener implements LineAtTaskListener {

    final LineAtTrackingService service;
    final CountDownLatch latch;

    LastSelectedMidListener(LineAtTrackingService service, CountDownLatch latch) {
        this.service = service;
        this.latch = latch;
    }

    public final void onResponse(AccountSession accountSession, Object obj, LineAtException lineAtException) {
        KeyValueBatch keyValueBatch = (KeyValueBatch) obj;
        if (keyValueBatch != null && StringUtils.isNotEmpty(keyValueBatch.getString(SettingKey.LAST_SELECTED_MID))) {
            LineAtTrackingService.setLastSelectedMid(keyValueBatch.getString(SettingKey.LAST_SELECTED_MID));
        } else {
            LineAtTrackingService.stopTracking();
        }
        if (latch != null) {
            latch.countDown();
            if (latch.getCount() <= 0) {
                // Whichever listener brings the count to zero clears pendingLatch. compareAndSet
                // clears it only while it still holds this latch, so a newer latch is left in
                // place.
                service.pendingLatch.compareAndSet(latch, null);
            }
        }
    }
}
