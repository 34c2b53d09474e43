package unnamed;

import java.util.List;

/**
 * One channel as the channel browser sees it: its id, token, start URL, allowed domains and the
 * header it shows.
 */
public class ChannelDto {
    private String id;
    private String token;
    private String url;
    private List<String> channelDomains;
    private boolean lcsAllApiUsable;
    private List<String> permissions;
    private String headerType;
    private int headerVersion;
    private String headerFiles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getChannelDomains() {
        return channelDomains;
    }

    public void setChannelDomains(List<String> channelDomains) {
        this.channelDomains = channelDomains;
    }

    public boolean isLcsAllApiUsable() {
        return lcsAllApiUsable;
    }

    public void setLcsAllApiUsable(boolean lcsAllApiUsable) {
        this.lcsAllApiUsable = lcsAllApiUsable;
    }

    /** The APIs the channel may use besides all of them (see isLcsAllApiUsable). */
    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public String getHeaderType() {
        return headerType;
    }

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public int getHeaderVersion() {
        return headerVersion;
    }

    public void setHeaderVersion(int headerVersion) {
        this.headerVersion = headerVersion;
    }

    public String getHeaderFiles() {
        return headerFiles;
    }

    public void setHeaderFiles(String headerFiles) {
        this.headerFiles = headerFiles;
    }
}
