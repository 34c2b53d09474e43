package unnamed;

/**
 * One channel in a ChannelRecordList: its id and last update time (epoch ms).
 */
public class ChannelRecord {
    public String channelId;
    public long updatedAt;
}
