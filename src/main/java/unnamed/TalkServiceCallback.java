/*
 * Receives the outcome of a request. BaseRequester.dispatchError may call onFailure with null.
 */
package unnamed;

public interface TalkServiceCallback
{

    void onSuccess(Object obj);

    void onFailure(Throwable throwable);
}
