package com.linecorp.lineat.android.activity.registration;

import jp.quatenex.line.android.util.ActionListener;

final class RegisterOnActionListener implements ActionListener {

    final LineAtRegisterAccountActivity activity;

    RegisterOnActionListener(LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the age alert is acted on, changing state 2 back to 1 (required).
     */
    @Override
    public final void onAction() {
        activity.ageVerificationState = 1;
    }

}
