/*
 * Callback for the stored last-selected MID preference. A non-empty value becomes the library's
 * user id, and anything else clears it. It then counts down the init latch it shares with
 * MidListener.
 */
package com.linecorp.lineat.android.service.trackingservice;

import java.util.concurrent.CountDownLatch;

import unnamed.CacheBatch;
import unnamed.LineAtException;
import unnamed.ObservableResult;
import unnamed.PreferenceKey;
import unnamed.ResultCallback;
import unnamed.StringUtils;

final class LastSelectedMidListener implements ResultCallback {
	final LineAtTrackingService service;
	final CountDownLatch latch;

	LastSelectedMidListener(LineAtTrackingService service, CountDownLatch latch) {
		this.service = service;
		this.latch = latch;
	}

	@Override
	public final void onResult(ObservableResult observableResult, Object data, LineAtException e) {
		CacheBatch preferences = (CacheBatch) data;
		// Null data, or a null or empty stored value, takes the clearing branch instead of setting
		// the id.
		if (preferences != null && StringUtils.isNotEmpty(preferences.getString(PreferenceKey.LAST_SELECTED_MID))) {
			LineAtTrackingService.setLastSelectedMid(preferences.getString(PreferenceKey.LAST_SELECTED_MID));
		} else {
			LineAtTrackingService.clearLastSelectedMid();
		}
		if (latch != null) {
			latch.countDown();
			// Once both listeners have counted down, this clears the service's latch reference,
			// but only if initLatch still holds this exact latch.
			if (latch.getCount() <= 0) {
				service.initLatch.compareAndSet(latch, null);
			}
		}
	}
}
