/*
 * Runnable that asks the push manager for a forced refresh, but only when the session holds a
 * non-empty access token; any exception thrown is swallowed.
 */
package jp.quatenex.line.android.service.push;

import unnamed.AppContext;
import unnamed.StringUtils;

final class PushRefreshTask implements Runnable {
    final SystemBroadcastReceiver receiver;

    PushRefreshTask(SystemBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            if (StringUtils.isNotEmpty(AppContext.getSession().getAccessToken())) {
                PushManager.getInstance().refresh(true);
            }
        } catch (Exception e) {
        }
    }
}
