/*
 * Same effect as CheckAgeDismissListener: the button only finishes the user age check screen, with
 * no result set here.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class CheckAgeFinishListener implements android.content.DialogInterface.OnClickListener {
 final CheckUserAgeActivity activity;

 CheckAgeFinishListener(CheckUserAgeActivity checkuserageactivity)
 {
     activity = checkuserageactivity;
 }
 @Override
 public final void onClick(DialogInterface dialoginterface, int i)
 {
     activity.finish();
 }
}
