/*
 * Callback that receives the dialog whose confirm button was pressed.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.DialogInterface;

public interface LoginConfirmListener
{
    void onConfirm(final DialogInterface dialog);
}
