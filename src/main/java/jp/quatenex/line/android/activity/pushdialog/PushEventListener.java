/*
 * Callback for ListenerRegistry.broadcast that receives the event code and an optional payload,
 * which may be null.
 */
package jp.quatenex.line.android.activity.pushdialog;

public interface PushEventListener
{
    public void onEvent(int code, Object obj);
}
