/*
 * Registers an account through the API service and reports the outcome to the activity's result
 * handler. Requests repeat in a loop, each with a fresh nonce from the activity, until one throws
 * ApiException. The first response received is kept and, if any request succeeded before that
 * failure, it is reported in place of the error.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import unnamed.ApiException;
import unnamed.ApiRequest;
import unnamed.ApiService;
import unnamed.AppContainer;
import unnamed.RegistrationResponse;

final class AccountRegistrationTask implements RegistrationAction {
    final LineAtRegisterAccountActivity activity;

    AccountRegistrationTask(final LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void perform(String registerToken, String name, LineAtAccountCategory mainCategory, LineAtAccountCategory subCategory, String filePath, boolean age) {
        ApiService api = AppContainer.apiService();
        RegistrationResponse lastSuccessResponse = null;

        // 실패할 때까지 매번 새 nonce로 회원 등록을 시도한다.
        while (true) {
            ApiRequest request = api.registerAccount(registerToken, name, mainCategory, subCategory, LineAtRegisterAccountActivity.createNonce(), filePath, age);
            RegistrationResponse response = null;
            try {
                response = (RegistrationResponse) request.execute();
            } catch (ApiException error) {
                // The loop's only return path: the handler gets the first success with a null
                // error, or only the error when no request succeeded.
                if (lastSuccessResponse != null) {
                    this.activity.resultHandler.onResult(null, lastSuccessResponse, null);
                } else {
                    this.activity.resultHandler.onResult(null, null, error);
                }
                return;
            }
            // Later successful responses are discarded, so the handler only ever sees the first
            // one.
            if (lastSuccessResponse == null) {
                lastSuccessResponse = response;
            }
        }
    }
}
