package unnamed;

/**
 * The app's current version on the notice server and where to get it.
 */
public class AppInfoDto {
    public String version;
    public String url;

    @Override
    public String toString() {
        return "AppInfoDto[version=" + version + ", url=" + url + "]";
    }
}
