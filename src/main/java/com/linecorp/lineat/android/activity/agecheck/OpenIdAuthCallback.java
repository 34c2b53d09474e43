/*
 * On carrier authentication success, saves the inherited result's session id on the activity, then
 * opens its auth URL for a result under request code 4.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.CarrierAuthCallback;

final class OpenIdAuthCallback extends CarrierAuthCallback {

 final CheckUserAgeActivity activity;

 OpenIdAuthCallback(CheckUserAgeActivity checkuserageactivity)
 {
     super();
     activity = checkuserageactivity;
 }

 @Override
 public final void onSuccess()
 {
     activity.sessionId = result.sessionId;
     activity.startAuthActivityForResult(result.authUrl, 4);
 }
}
