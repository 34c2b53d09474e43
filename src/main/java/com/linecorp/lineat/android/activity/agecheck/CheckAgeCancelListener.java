/*
 * Dialog button handler for the user age check screen that sets RESULT_CANCELED before finishing,
 * so the caller gets an explicit cancel.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.app.Activity;
import android.content.DialogInterface;

final class CheckAgeCancelListener implements android.content.DialogInterface.OnClickListener {
 final CheckUserAgeActivity activity;

 CheckAgeCancelListener(CheckUserAgeActivity checkuserageactivity)
 {
     activity = checkuserageactivity;
 }
 @Override
 public final void onClick(DialogInterface dialoginterface, int i)
 {
     activity.setResult(Activity.RESULT_CANCELED);
     activity.finish();
 }
}
