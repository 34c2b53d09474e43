/*
 * Bridges the HTTP client's completion notice to the request: each response is handed to a new
 * CompletionTask on the owner's proxy executor, which fills the request's fields and releases the
 * latch.
 */
package jp.quatenex.line.android.obs.net;

import java.util.concurrent.CountDownLatch;

import unnamed.AsyncResult;
import unnamed.HttpClientRequest;
import unnamed.HttpClientResponse;

final class CompletionCallback
    implements AsyncResult
{
    final LegyHttpRequest owner;
    final CountDownLatch latch;
    final long startTime;

    CompletionCallback(LegyHttpRequest request, CountDownLatch latch, long startTime)
    {
        owner = request;
        this.latch = latch;
        this.startTime = startTime;
    }

    @Override
    public final void onComplete(HttpClientRequest request, HttpClientResponse response)
    {
        owner.proxyExecutor.execute(new CompletionTask(this, response));
    }
}
