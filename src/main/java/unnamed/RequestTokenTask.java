package unnamed;

import android.app.ProgressDialog;

/**
 * Asks the talk server for an age-check session with the carrier (AU, SoftBank).
 */
public final class RequestTokenTask extends CarrierAuthTask {
    private final CarrierType carrierType;
    private final TokenCallback callback;

    public RequestTokenTask(ProgressDialog progressDialog, CarrierType carrierType, TokenCallback callback,
            TaskErrorListener errorListener) {
        super(progressDialog, errorListener);
        this.carrierType = carrierType;
        this.callback = callback;
    }

    @Override
    final Object request() throws Exception {
        return ChatRecordRepository.getInstance().retrieveRequestToken(carrierType);
    }

    @Override
    final void deliver(Object result) {
        callback.result = (RequestTokenResult) result;
        callback.onSuccess();
    }
}
