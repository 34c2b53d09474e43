package unnamed;

/** The user's switch for notifications from linked apps (channels), as the talk server keeps it. */
public class ChannelNotificationSetting {
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
