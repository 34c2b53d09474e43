/*
 * Process-wide registry that maps each EventType to its registered listeners. dispatch copies the
 * current listener list under the instance lock and hands the copy to a single-thread executor.
 * Events are therefore delivered off the caller's thread, one task at a time, in submission order.
 * register, unregister and the lookup in dispatch all synchronize on this instance.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class EventDispatcher {
    private static EventDispatcher instance;
    /**
     * Maps each EventType to an inner map. In the inner map, the null key is the only one this
     * class writes, and its value is the list of listeners.
     */
    private Map listeners;
    /**
     * A single thread runs the EventDispatchTask objects, so listeners of two events never run at
     * the same time.
     */
    private ExecutorService executor;

    public static final EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        
        return instance;
    }

    private EventDispatcher() {
        this.listeners = Collections.synchronizedMap(new EnumMap(EventType.class));
        this.executor = ExecutorFactory.createSingleThreadExecutor();
    }

    public final void register(BundleEventListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            synchronized (this) {
                EventType type = listener.getEventType();

                Map map = (Map)listeners.get(type);
                if(map == null) {
                    map = new HashMap();
                    listeners.put(type, map);
                }

                // Listeners are stored in the list under the null key. A listener that is already
                // present (by equals) is not added again, so it gets each event once.
                List list = (List)map.get(null);
                if(list == null) {;
                    list = new ArrayList();
                    map.put(null, list);
                    list.add(listener);
                } else if(!list.contains(listener)) {
                    list.add(listener);
                }
            }
        }
    }

    public final void unregister(BundleEventListener listener) {
        if(listener != null) {
            synchronized (this) {
                EventType type = listener.getEventType();
                Map map = (Map)listeners.get(type);
               if(map != null) {
                    // Removes the listener from every list in the inner map for its type. Removing
                    // a listener that was never registered changes nothing.
                    for (Iterator i = map.values().iterator(); i.hasNext();) {
                        List list = (List)i.next();
                        if(list != null) {
                            list.remove(listener);
                        }
                    }
                }
            }
        }
    }

    public final void dispatch(EventType type, Bundle bundle) {
        
        List list;
        
        synchronized(this)
        {
            Map map = (Map)listeners.get(type);
           
            if (map != null) {
                list = (List)map.get(null);
                if (list != null) {
                    // The copy keeps the running task unaffected by later register or unregister
                    // calls. It also lets the task iterate outside the lock.
                    list = new ArrayList(list);
                }
            }
            else {
                list = null;
            }
        }
        // Nothing is submitted when no listeners exist for the type.
        if (list !=null && list.size() > 0) {
            // The task gets a copy of the stored list, taken under the lock.
            executor.execute(new EventDispatchTask(list, bundle));
        }
    }
}
