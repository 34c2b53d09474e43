package jp.quatenex.line.android.obs.net;

/**
 * The plain-socket connection type. It speaks the same HTTP/1.1 as the HttpURLConnection type, so
 * it shares that implementation.
 */
final class SocketHttpRequest extends UrlConnectionHttpRequest
{
}
