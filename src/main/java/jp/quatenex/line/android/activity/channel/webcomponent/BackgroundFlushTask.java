/*
 * Runnable that fetches the PushHistoryManager singleton and flushes it, calling
 * ApplicationHolder.getApplication() first and ignoring its result.
 */
package jp.quatenex.line.android.activity.channel.webcomponent;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.PushHistoryManager;

final class BackgroundFlushTask implements Runnable
{
    @Override
    public final void run()
    {
        PushHistoryManager manager = PushHistoryManager.getInstance();
        ApplicationHolder.getApplication();
        manager.flush();
    }
}
