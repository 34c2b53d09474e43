package com.linecorp.lineat.android.activity.agecheck;

import android.app.ProgressDialog;

import jp.quatenex.line.android.common.CommonBaseActivity;

/**
 * Base of the registration screens: holds the progress dialog of the running request.
 */
public class RegistrationBaseActivity extends CommonBaseActivity {

    protected ProgressDialog progressDialog;
}
