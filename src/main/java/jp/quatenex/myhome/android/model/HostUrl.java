package jp.quatenex.myhome.android.model;

public final class HostUrl {
    public final String host;

    public final String httpUrl;

    public final String httpsUrl;

    public HostUrl(String host) {
        // http://host.example -> host.example 으로 변경.
        if (host.startsWith("http://")) {
            host = host.substring("http://".length());
        }
        else if (host.startsWith("https://")) {
            host = host.substring("https://".length());
        }
        this.host = host;
        this.httpUrl = "http://" + this.host;
        this.httpsUrl = "https://" + this.host;
    }
}
