/*
 * Base class for listeners tied to one EventType, which is fixed at construction. EventDispatcher
 * files each listener under that type and calls onEvent with the dispatched Bundle.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundleEventListener
{
	private final EventType eventType;

    protected BundleEventListener(EventType type)
    {
        eventType = type;
    }

    protected final EventType getEventType()
    {
        return eventType;
    }

    protected abstract void onEvent(Bundle bundle);

    
}
