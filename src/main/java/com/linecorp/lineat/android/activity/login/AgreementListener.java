/*
 * Single-method callback that receives the dialog in which agreement was confirmed.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.DialogInterface;

public interface AgreementListener
{

    void onAgree(DialogInterface dialog);
}
