/*
 * Used by AuthAgeWebViewClient's load-error dialog alongside the reload choice: it ends the age
 * authentication screen with RESULT_CANCELED rather than retrying.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.app.Activity;
import android.content.DialogInterface;

final class AuthAgeErrorDismissListener implements android.content.DialogInterface.OnClickListener {
 final AuthAgeActivity activity;

 AuthAgeErrorDismissListener(AuthAgeActivity authageactivity)
 {
     activity = authageactivity;
 }
 @Override
 public final void onClick(DialogInterface dialoginterface, int i)
 {
     activity.setResult(Activity.RESULT_CANCELED);
     activity.finish();
 }
}
