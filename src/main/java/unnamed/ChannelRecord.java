package unnamed;

/**
 * One channel in a ChannelRecordList: the channel's information and its last update time (epoch ms).
 */
public class ChannelRecord {
    public IssuedToken channelId;
    public long updatedAt;
}
