package unnamed;

import java.util.List;

/**
 * A room as the talk server returns it: its mid, members, mute state and creation time.
 */
public class RemoteChat {
    public String mid;
    public String name;
    public List<RemoteContact> members;
    public boolean muted;
    public long createdTime;
}
