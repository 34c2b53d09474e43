package unnamed;

import java.util.Set;

public class ChannelEvent {
    public String id;
    public String mid;
    public String channelId;
    public String roomId;
    public String name;
    public String content;
    public String statusMessage;
    public Set<ContentType> contentTypes;
    public boolean enabled;
    public boolean agreementRequired;
    public int flags;
    public int accountTypeCode;
    public int friendCount;
}
