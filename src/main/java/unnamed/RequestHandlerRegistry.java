package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** The push listener that handles server pushes for each request type. */
public final class RequestHandlerRegistry {

    private static final RequestHandlerRegistry instance = new RequestHandlerRegistry();

    private final Map<RequestType, PushListener> listeners = new EnumMap<RequestType, PushListener>(RequestType.class);

    private RequestHandlerRegistry() {
    }

    public static RequestHandlerRegistry getInstance() {
        return instance;
    }

    public final synchronized void register(RequestType type, PushListener listener) {
        listeners.put(type, listener);
    }
}
