/*
 * Dialog button handler that ends the age authentication screen with RESULT_CANCELED, whichever
 * button index is passed.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.app.Activity;
import android.content.DialogInterface;

final class AuthAgeCancelListener implements android.content.DialogInterface.OnClickListener {
 final AuthAgeActivity activity;

 AuthAgeCancelListener(AuthAgeActivity authageactivity)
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
