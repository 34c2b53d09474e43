/*
 * Steers the age authentication WebView. A URL matching either age-check pattern, whether met by
 * navigation, page start or a load error, stops loading and is handed to finishWithUrl. Three app
 * schemes and other non-https links go to an external VIEW intent, while https pages load in place
 * with the progress bar shown.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.quatenex.line.android.AppConstants;
import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.LegyStringUtils;

final class AuthAgeWebViewClient extends WebViewClient {

 final AuthAgeActivity activity;

 AuthAgeWebViewClient(AuthAgeActivity authageactivity)
 {
     activity = authageactivity;
 }

 @Override
 public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
 {
     super.onPageStarted(webview, s, bitmap);
     if (isAgeCheckUrl(s)) {
         webview.stopLoading();
         activity.finishWithUrl(s);
     } else {
         activity.progressBar.setVisibility(View.VISIBLE);
     }
 }

 @Override
 public final void onReceivedError(WebView webview, int i, String s, String s1)
 {
     super.onReceivedError(webview, i, s, s1);
     activity.progressBar.setVisibility(View.GONE);
     // s1 is the failing URL, so an age-check URL that fails to load is still treated as reached.
     // Error -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME, which gets no retry dialog.
     if (isAgeCheckUrl(s1)) {
         webview.stopLoading();
         activity.finishWithUrl(s1);
     } else if (i != -10) {
         CommonDialogs.showConfirmDialog(activity, null, activity.getString(2131625723), Integer.valueOf(2131624498), new AuthAgeReloadListener(activity), Integer.valueOf(2131624175), new AuthAgeErrorDismissListener(activity), false);
     }
 }

 @Override
 public final void onPageFinished(WebView webview, String s)
 {
     super.onPageFinished(webview, s);
     activity.progressBar.setVisibility(View.GONE);
 }

 @Override
 public final boolean shouldOverrideUrlLoading(WebView webview, String s)
 {
     boolean flag = false;
     // Returning false for a null or empty URL lets the WebView load it itself.
     if (!LegyStringUtils.hasText(s)) {
         return flag;
     }
     String lower = s.toLowerCase();
     // Schemes are compared in lower case. If no app takes the intent, the failure is logged and
     // false lets the WebView try the URL.
     if (lower.startsWith("auonemkt://") || lower.startsWith("control-auoneidsetting://") || lower.startsWith("ast-servicestart://")) {
         try {
             flag = true;
             Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
             activity.startActivity(intent);
             return flag;
         } catch (Exception e) {
             Log.e(AuthAgeActivity.TAG, (new StringBuilder("failed start activity: ")).append(s).toString(), e);
             return false;
         }
     } else {
         if (isAgeCheckUrl(s)) {
             flag = true;
             activity.finishWithUrl(s);
             return flag;
         }
         // Example: a URL beginning "HTTP:" lowercases to "http:", fails the "https" test and is
         // sent to an external app. Any https URL instead returns false and loads here.
         if (!lower.startsWith("https")) {
             try {
                 activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                 flag = true;
             } catch (Exception e) {
                 Log.e(AuthAgeActivity.TAG, (new StringBuilder("failed start activity: ")).append(s).toString(), e);
             }
         }
         return flag;
     }
 }

 /**
  * Each pattern must match the whole string, as String.matches requires; null or empty URLs never
  * match.
  */
 private static boolean isAgeCheckUrl(String s)
 {
     return LegyStringUtils.isNotEmpty(s) && (s.matches(AppConstants.AGE_CHECK_URL_PATTERN) || s.matches(AppConstants.AGE_CHECK_ALT_URL_PATTERN));
 }
}
