package unnamed;

import android.app.ProgressDialog;

/**
 * Asks the talk server for the DoCoMo OpenID sign-in page.
 */
public final class OpenIdAuthUrlTask extends CarrierAuthTask {
    private final OpenIdAuthCallback callback;

    public OpenIdAuthUrlTask(ProgressDialog progressDialog, OpenIdAuthCallback callback, TaskErrorListener errorListener) {
        super(progressDialog, errorListener);
        this.callback = callback;
    }

    @Override
    final Object request() throws Exception {
        return ChatRecordRepository.getInstance().retrieveOpenIdAuthUrlWithDocomo();
    }

    @Override
    final void deliver(Object result) {
        callback.authUrl = (String) result;
        callback.onSuccess();
    }
}
