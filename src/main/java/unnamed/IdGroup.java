package unnamed;

/** The ids a tracking log entry is filed under. */
final class IdGroup {
    final String channelId;
    final String deviceId;
    final String serviceId;

    IdGroup(String channelId, String deviceId, String serviceId) {
        this.channelId = channelId;
        this.deviceId = deviceId;
        this.serviceId = serviceId;
    }
}
