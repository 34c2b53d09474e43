package unnamed;

import java.util.List;

/**
 * A channel the user approved, with the page its token opens and the token itself.
 */
public class IssuedToken {
    public String id;
    public String mid;
    public String channelId;
    public String name;
    public String description;
    public String iconUrl;
    public String redirectUrl;
    public String token;
    public long expiry;
    /** The APIs of the channel browser the channel may use (plugin action names). */
    public List<String> permissions;
    private TokenInfo tokenInfo;

    public final void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public final void setTokenInfo(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
        if (tokenInfo != null) {
            this.token = tokenInfo.token;
            this.expiry = tokenInfo.expireTime;
        }
    }
}
