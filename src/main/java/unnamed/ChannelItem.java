package unnamed;

/** A linked channel in the settings lists: its id, name and whether messages and notifications are received. */
public class ChannelItem {
    public String channelId;
    public String channelName;
    public String name;
    public boolean messageReceivable;
    public boolean notificationReceivable;
    /** Listed in the first group of the channel notification page. */
    public boolean primary;
    boolean modified;

    /** Marks the item as changed by the user before it is sent. */
    public void markModified() {
        modified = true;
    }
}
