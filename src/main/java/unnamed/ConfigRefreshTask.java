/*
 * Copies the server's resend settings into MessageResendManager; refreshConfig runs it on a pooled
 * thread. State 0 clears all pending messages, listeners and the fail count, and state 1 does so
 * only when no user setting exists. The cycle is stored as the server value plus one, so a server
 * value of 0 gives 1 rather than a zero divisor.
 */
package unnamed;

final class ConfigRefreshTask
    implements Runnable
{

    @Override
    public final void run()
    {
        ServerInfoBase serverInfoBase = ServerManagerHolder.getInstance().serverInfo;
        MessageResendManager.getInstance().state.set(serverInfoBase.state);
        switch (serverInfoBase.state)
        {
        case 0:
            MessageResendManager.getInstance().clearAll();
            break;

        case 1:
            if (ChatRoomSettings.getAutoResendSetting() == null)
                MessageResendManager.getInstance().clearAll();
            break;
        }
        MessageResendManager.getInstance().intervalSeconds.set(serverInfoBase.intervalSeconds);
        MessageResendManager.getInstance().retryCycle.set(1 + serverInfoBase.retryCycle);
    }
}
