/*
 * Callback for the stored MID preference. It sets or clears the MID in the library, then counts
 * down the init latch it shares with LastSelectedMidListener. Once both reads have reported, it
 * releases the service's latch reference.
 */
package com.linecorp.lineat.android.service.trackingservice;

import java.util.concurrent.CountDownLatch;

import unnamed.CacheBatch;
import unnamed.LineAtException;
import unnamed.ObservableResult;
import unnamed.PreferenceKey;
import unnamed.ResultCallback;
import unnamed.StringUtils;

final class MidListener implements ResultCallback {
	final LineAtTrackingService service;
	final CountDownLatch latch;

	MidListener(LineAtTrackingService service, CountDownLatch latch) {
		this.service = service;
		this.latch = latch;
	}

	@Override
	public final void onResult(ObservableResult observableResult, Object data, LineAtException e) {
		CacheBatch preferences = (CacheBatch) data;
		String mid = preferences != null ? preferences.getString(PreferenceKey.MID) : null;
		// Null data or a null or empty MID clears the tracked MID instead of setting it.
		if (StringUtils.isNotEmpty(mid)) {
			LineAtTrackingService.setMid(mid);
		} else {
			LineAtTrackingService.clearMid();
		}
		if (latch != null) {
			latch.countDown();
			// The compare leaves initLatch untouched if it already holds a different latch or
			// null.
			if (latch.getCount() <= 0) {
				service.initLatch.compareAndSet(latch, null);
			}
		}
	}
}
