package jp.quatenex.line.android.obs.net;

public enum ConnectionType {
    HttpSocket,
    HttpURLConnection,
    AsLEGY
}
