package unnamed;

public final class ChatMessageData {
    public String id;
    public String title;
    public String body;
    public String subtitle;
    public String imageUrl;
    public String linkUrl;
    public String footer;
    public boolean pinned;
    public String label;
    public String thumbnailUrl;
    public ContactRelation registerState;
    public ContactStatus contactStatus;
    public boolean blocked;
    public ContactClass relation;
    public int flags;
    public ChatKind kind;
    public int count;
    public AccountType accountType;
    public int sortOrder;
    public boolean selected;
    public long readTime;
    public boolean visible;
    public long timeoutMillis;
    public String tag;
}
