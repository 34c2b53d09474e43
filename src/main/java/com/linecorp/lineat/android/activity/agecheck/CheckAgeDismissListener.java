/*
 * Closes the user age check screen from a dialog button without setting a result, leaving whatever
 * result the activity already holds.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class CheckAgeDismissListener implements android.content.DialogInterface.OnClickListener {
 final CheckUserAgeActivity activity;

 CheckAgeDismissListener(CheckUserAgeActivity checkuserageactivity)
 {
     activity = checkuserageactivity;
 }
 @Override
 public final void onClick(DialogInterface dialoginterface, int i)
 {
     activity.finish();
 }
}
