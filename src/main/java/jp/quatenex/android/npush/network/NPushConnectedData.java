package jp.quatenex.android.npush.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The state of the push connection: lookup done, connection id and the requested subscriptions. */
public class NPushConnectedData {

    /** One target of one app: type 0 to subscribe, 1 to unsubscribe; success once sent. */
    public static class SubscribeInfo {
        private final int type;
        private final String targetId;
        private final String serviceId;
        private final String categoryId;
        private boolean success;
        private int transId;

        SubscribeInfo(int type, String targetId, String serviceId, String categoryId) {
            this.type = type;
            this.targetId = targetId;
            this.serviceId = serviceId;
            this.categoryId = categoryId;
        }

        public int getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getTransId() {
            return transId;
        }

        public void setTransId(int transId) {
            this.transId = transId;
        }
    }

    private static NPushConnectedData instance;

    private final Map<String, SubscribeInfo> subscribeMap = new ConcurrentHashMap<String, SubscribeInfo>();
    private volatile String connectionId;
    private volatile boolean lookup;

    public static synchronized NPushConnectedData getInstance() {
        if (instance == null) {
            instance = new NPushConnectedData();
        }
        return instance;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public boolean isLookup() {
        return lookup;
    }

    public void setLookup(boolean lookup) {
        this.lookup = lookup;
    }

    public Map<String, SubscribeInfo> getSubscribeMap() {
        return subscribeMap;
    }

    /** A new request for the target replaces the earlier one. */
    public void putSubscribe(int type, String targetId, String serviceId, String categoryId) {
        subscribeMap.put(targetId + "/" + serviceId, new SubscribeInfo(type, targetId, serviceId, categoryId));
    }
}
