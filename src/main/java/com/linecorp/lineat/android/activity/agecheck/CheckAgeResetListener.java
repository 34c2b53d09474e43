/*
 * Dialog button that sets the stored age check status to UNKNOWN and only then asks the user age
 * check screen to clear its cookies and finish.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

import unnamed.AgeCheckStatus;
import unnamed.AgeCheckStatusStore;

final class CheckAgeResetListener implements android.content.DialogInterface.OnClickListener {
 final CheckUserAgeActivity activity;

 CheckAgeResetListener(CheckUserAgeActivity checkuserageactivity)
 {
     activity = checkuserageactivity;
 }
 @Override
 public final void onClick(DialogInterface dialoginterface, int i)
 {
     AgeCheckStatusStore.setStatus(AgeCheckStatus.UNKNOWN);
     activity.clearCookiesAndFinish();
 }
}
