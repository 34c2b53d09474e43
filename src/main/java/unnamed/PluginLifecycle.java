/*
 * The contract for a plugin that is started with a context, a connection-state listener, two
 * bundles and location data, and is stopped with stop2.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface PluginLifecycle extends StateCallback
{
    void start(final Context p0, final PluginConnectionStateListener p1, final Bundle p2, final LocationInfo p3, final Bundle p4);
    
    void stop2();
}
