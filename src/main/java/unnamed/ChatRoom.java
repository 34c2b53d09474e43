package unnamed;

import java.util.EnumSet;
import java.util.Set;

public class ChatRoom {
    public final String roomId;
    public final Set<MediaType> mediaTypes;
    public final boolean enabled;
    public final String name;

    public ChatRoom(String roomId, Set<MediaType> mediaTypes, boolean enabled, String name) {
        this.roomId = roomId;
        this.mediaTypes = mediaTypes;
        this.enabled = enabled;
        this.name = name;
    }

    public static ChatRoom fromEvent(ChannelEvent event) {
        Set<MediaType> types = EnumSet.noneOf(MediaType.class);
        if (event.contentTypes != null) {
            for (ContentType contentType : event.contentTypes) {
                MediaType mediaType = MediaType.fromContentType(contentType);
                if (mediaType != null) {
                    types.add(mediaType);
                }
            }
        }
        return new ChatRoom(event.roomId, types, event.enabled, event.name);
    }
}
