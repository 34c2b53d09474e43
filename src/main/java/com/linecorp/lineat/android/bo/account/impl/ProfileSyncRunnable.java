/*
 * Runs its RetryScheduler on the executor returned by that scheduler's owner's getExecutor().
 */
package com.linecorp.lineat.android.bo.account.impl;

final class ProfileSyncRunnable implements Runnable {

    final RetryScheduler owner;

    ProfileSyncRunnable(RetryScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.executeOn(this.owner.owner.getExecutor());
    }

}
