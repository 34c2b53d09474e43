/*
 * Retry choice of AuthAgeWebViewClient's load-error dialog: it reloads the current page in the
 * activity's WebView and keeps the screen open.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class AuthAgeReloadListener implements android.content.DialogInterface.OnClickListener {
 final AuthAgeActivity activity;

 AuthAgeReloadListener(AuthAgeActivity authageactivity)
 {
     activity = authageactivity;
 }
 @Override
 public final void onClick(DialogInterface dialoginterface, int i)
 {
     activity.webView.reload();
 }
}
