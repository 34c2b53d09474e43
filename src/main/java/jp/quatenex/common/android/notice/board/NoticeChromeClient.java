/*
 * Chrome client that shows page JavaScript alerts as native dialogs. It returns true when it has
 * taken over an alert and false to leave the alert to WebView.
 */
package jp.quatenex.common.android.notice.board;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 자바스크립트 핸들링 처리를 위한 Chrome Client.
 */
public final class NoticeChromeClient extends WebChromeClient
{
    final NoticeBoardActivity activity;


    public NoticeChromeClient(NoticeBoardActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.webkit.WebChromeClient#onJsAlert(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult)
     */
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        boolean alertSuccess = true;
        // getParent() is the activity that embeds NoticeBoardActivity and is null when it is not
        // embedded; the alert is then left to WebView by returning false.
        Activity activity = this.activity.getParent();
        if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
             try {
                    // OK confirms the result and cancelling the dialog cancels it, either of which
                    // releases the page's waiting script.
                    new AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setPositiveButton("OK", new JsConfirmListener(this, result)).setCancelable(true)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    result.cancel();
                                }
                            }).create().show();
            } catch (Exception exception) {
                // 다이얼로그를 띄울 수 없는 경우 무시한다.
                result.confirm();
            }
        } else {
            // No dialog is shown because the parent is missing, finishing or restricted.
            alertSuccess = false;
        }
        return alertSuccess;
    }
}
