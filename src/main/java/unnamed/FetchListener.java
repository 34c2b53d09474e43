/*
 * Receives HttpFetchTask outcomes: cancel, result text, network error or expiry.
 */
package unnamed;

public interface FetchListener
{
    void onCancel();

    void onResult(String s);

    void onNetworkError();

    void onExpired();
}
