/*
 * Executor task queued by AccountBootstrap.start. It waits until the owner's session is ready,
 * reloads it, and runs the delayed init unless the owner already completed it. awaitReady throws
 * when no session could be built, which ends the task.
 */
package com.linecorp.lineat.android.bo.account.impl;

/**
 * Bootstrap
 */
final class BootstrapRunner implements Runnable {
    final AccountBootstrap owner;

    /**
     * Constructor
     */
    BootstrapRunner(final AccountBootstrap owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        this.owner.awaitReady();
        this.owner.session.reload();
        if (!this.owner.completed) {
            this.owner.runDelayedInit();
        }
    }
}
