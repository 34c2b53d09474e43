package unnamed;

import java.util.Map;

/**
 * A chat message as it is sent to and received from the server.
 */
public class ServerChatMessage
{
    public String from;
    public String to;
    public String chatId;
    public ChatTarget targetType;
    public String mid;
    public long createdTime;
    public long updatedTime;
    public String preview;
    public MessageLocation location;
    public boolean hasContent;
    public ContentType contentType;
    public Map params;
    public int hiddenFlag;
    public byte[] thumbnail;

    public ServerChatMessage()
    {
    }

    public ServerChatMessage(String from, String to, ChatTarget targetType, String text, MessageLocation location, boolean hasContent, ContentType contentType, Map params)
    {
        this.from = from;
        this.to = to;
        this.chatId = to;
        this.targetType = targetType;
        this.preview = text;
        this.location = location;
        this.hasContent = hasContent;
        this.contentType = contentType;
        this.params = params;
    }

    public byte[] getThumbnail()
    {
        return thumbnail;
    }
}
