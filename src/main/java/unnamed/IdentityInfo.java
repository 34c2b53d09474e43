/*
 * Fixed service, channel and device ids, plus a resume time and member and user ids that Tracker
 * changes and events copy.
 */
package unnamed;

public final class IdentityInfo
{
    public final String serviceId;
    public final String channelId;
    public final String deviceId;

    public long lastResumeTime;
    public String memberId;
    public String userId;

    public IdentityInfo(final String channelId, final String deviceId, final String serviceId) {
        this.channelId = channelId;
        this.deviceId = deviceId;
        this.serviceId = serviceId;
    }
}
