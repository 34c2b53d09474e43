package unnamed;

/**
 * Resets what the channel browser's URL check relies on after a page outside the allowlist was
 * asked for: the channel sync revision goes back to 0 (the next sync fetches all channels and
 * domains again) and the stored channel records are deleted.
 */
public final class ChannelWhitelistManager {

    private ChannelWhitelistManager() {
    }

    public static void initRevisions() {
        ChannelTokenManager.getInstance().setSyncRev(0L);
    }

    public static void deleteChannelInfo() {
        ChannelDao.getInstance();
        ChannelDao.deleteAll();
    }
}
