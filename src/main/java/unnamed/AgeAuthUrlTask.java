package unnamed;

import android.app.ProgressDialog;

/**
 * Asks the talk server for the DoCoMo age check step with the token of the OpenID sign-in.
 */
public final class AgeAuthUrlTask extends CarrierAuthTask {
    private final String oauthToken;
    private final AgeAuthCallback callback;

    public AgeAuthUrlTask(ProgressDialog progressDialog, String oauthToken, AgeAuthCallback callback,
            TaskErrorListener errorListener) {
        super(progressDialog, errorListener);
        this.oauthToken = oauthToken;
        this.callback = callback;
    }

    @Override
    final Object request() throws Exception {
        return ChatRecordRepository.getInstance().retrieveAgeAuthUrlWithDocomo(oauthToken);
    }

    @Override
    final void deliver(Object result) {
        callback.result = (AgeAuthResult) result;
        callback.onSuccess();
    }
}
