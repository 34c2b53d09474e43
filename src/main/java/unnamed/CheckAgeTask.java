package unnamed;

import android.app.ProgressDialog;

/**
 * Has the talk server check the user's age with the carrier and stores the answer. DoCoMo takes
 * the OpenID redirect URL, the other carriers the session id.
 */
public final class CheckAgeTask extends CarrierAuthTask {
    private final CarrierType carrierType;
    private final String session;
    private final String verifier;
    private final SuccessCallback callback;

    public CheckAgeTask(ProgressDialog progressDialog, CarrierType carrierType, String session, String verifier,
            SuccessCallback callback, TaskErrorListener errorListener) {
        super(progressDialog, errorListener);
        this.carrierType = carrierType;
        this.session = session;
        this.verifier = verifier;
        this.callback = callback;
    }

    @Override
    final Object request() throws Exception {
        if (carrierType == CarrierType.JP_DOCOMO) {
            return ChatRecordRepository.getInstance().checkUserAgeWithDocomo(session, verifier);
        }
        return ChatRecordRepository.getInstance().checkUserAge(carrierType, session, verifier);
    }

    @Override
    final void deliver(Object result) {
        AgeVerifier.setUserAgeType((AgeType) result);
        callback.onSuccess();
    }
}
