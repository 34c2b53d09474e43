/*
 * Lets threads wait for two signals, markReady and markDone, after which awaitResult returns or
 * rethrows a stored failure. fail stores the exception and releases both counts at once, so
 * waiters wake even if the other signal never comes. Count-downs past zero do nothing.
 */
package com.linecorp.lineat.android;

import java.util.concurrent.CountDownLatch;

import unnamed.CmsErrorType;
import unnamed.LineAtException;

public final class ResultLatch {

    private final CountDownLatch latch = new CountDownLatch(2);
    /**
     * Written before the count-down in fail, so a waiter released by the latch sees it.
     */
    private LineAtException error;

    public final void awaitResult() throws LineAtException {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait surfaces as an INTERNAL LineAtException.
            throw new LineAtException(CmsErrorType.INTERNAL, e);
        }
        if (error != null) {
            throw error;
        }
    }

    public final void markReady() {
        latch.countDown();
    }

    public final void markDone() {
        latch.countDown();
    }

    public final void fail(LineAtException exception) {
        this.error = exception;
        latch.countDown();
        latch.countDown();
    }
}
