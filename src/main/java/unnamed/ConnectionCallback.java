/*
 * On reconnect, drives MessageResendManager again when resending is enabled, which also resets its
 * fail count. Disconnects are ignored.
 */
package unnamed;

final class ConnectionCallback
    implements NetworkListener
{

    final MessageResendManager owner;

    ConnectionCallback(MessageResendManager m)
    {
        owner = m;
    }

    @Override
    public final void onDisconnected()
    {
    }

    @Override
    public final void onConnected()
    {
        if(MessageResendManager.isEnabled())
            owner.onSendAttempt(false);
    }
}
