/*
 * Callback for TabEventBus events; what param1 and param2 hold depends on the event type.
 */
package jp.quatenex.line.android.activity.main;

public interface TabEventListener
{
    public void onEvent(MainTabEvent type, Object param1, Object param2);
}
