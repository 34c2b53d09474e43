package unnamed;

import java.util.ArrayList;

/**
 * The URL allowlist of channel pages: the channel domains of the last channel sync (ChannelTokenManager), whose revision
 * ChannelWhitelistManager resets.
 */
public final class WhitelistDao {
    private static WhitelistDao instance;

    private WhitelistDao() {
    }

    public static synchronized WhitelistDao getInstance() {
        if (instance == null) {
            instance = new WhitelistDao();
        }
        return instance;
    }

    public static ArrayList<String> queryWhitelist() {
        return new ArrayList<String>(ChannelTokenManager.getInstance().getDomains());
    }
}
