/*
 * Send callback that drives a one-item-at-a-time loop over an iterator. When a send finishes, it
 * asks LineApi to process the next item, or reports a completed result for its index once the
 * iterator is exhausted. An error stops the loop and reports a failed result for the index, also
 * through success, so JavaScript gets both outcomes as normal results.
 */
package jp.quatenex.line.android.channel.plugin;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import unnamed.SendCallbackAdapter;

final class IteratorCallback extends SendCallbackAdapter {
    final LineApi lineApi;
    final CallbackContext callbackContext;
    final int index;
    final Iterator iterator;
    final String name;
    final String value;
    
    IteratorCallback(LineApi lineApi, CallbackContext callbackContext, int index, Iterator iterator, String name, String value) {
        super();
        this.lineApi = lineApi;
        this.callbackContext = callbackContext;
        this.index = index;
        this.iterator = iterator;
        this.name = name;
        this.value = value;
    }
    
    @Override
    public final void handleError(Throwable error) {
        try {
            this.callbackContext.success(LineApi.createFailedResult(this.index));
        }
        catch(JSONException e) {
            return;
        }
    }
    
    @Override
    public final void onDone() {
        if(this.iterator.hasNext()) {
            this.lineApi.processNext(this.name, this.index, this.value, this.iterator, this.callbackContext);
        }
        else {
            try {
                this.callbackContext.success(LineApi.createCompletedResult(this.index));
            }
            catch(Exception e) {
            }
        }
    }
}
