package unnamed;

public class BadgeItem {
    public long revision;
    public long createdTime;
    public BadgeItemKey type;
    public int requestSeq;
    public String param1;
    public String param2;
    public String param3;
    public ServerChatMessage message;
}
