/*
 * Dialog button listener that confirms the pending JavaScript alert result when OK is clicked,
 * which lets the page's script continue.
 */
package jp.quatenex.common.android.notice.board;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {

    final NoticeChromeClient chromeClient;
    final JsResult result;


    JsConfirmListener(NoticeChromeClient verifyjschromeclient, JsResult jsresult) {
        super();
        chromeClient = verifyjschromeclient;
        result = jsresult;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        result.confirm();
    }
}
