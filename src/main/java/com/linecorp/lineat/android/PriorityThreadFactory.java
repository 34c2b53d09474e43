/*
 * Thread factory for AsyncInitManager's executor; it gives each new thread maximum priority, so
 * start-up tasks are favoured wherever the scheduler honours priorities.
 */
package com.linecorp.lineat.android;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {

    final AsyncInitManager owner;

    PriorityThreadFactory(AsyncInitManager asyncinitmanager) {
        super();
        owner = asyncinitmanager;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
