package unnamed;

final class SuggestAppInfo {
    final String appName;
    final String altLinkUri;
    final String installUrl;
    final String launchUri;

    SuggestAppInfo(String appName, String altLinkUri, String installUrl, String launchUri) {
        this.appName = appName;
        this.altLinkUri = altLinkUri;
        this.installUrl = installUrl;
        this.launchUri = launchUri;
    }
}
