/*
 * Success handler for the image load subscription in CsForm2WebView. It formats the ImageData as
 * three quoted JavaScript string arguments and calls the page's window.showPhotoPickerCallback.
 */
package com.linecorp.lineat.android.view.csform;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class PhotoPickerCallback
      extends Lambda
      implements Function1 {
    final CsForm2WebView webView;


    @Override
    public final Object invoke(Object p1) {
        ImageData imageData = (ImageData)p1;
        CsForm2WebView webView = this.webView;

        // Escape the data so it stays inside the JavaScript string literal.
        String base64DataUri = String.valueOf(imageData.getBase64DataUri())
              .replace("\\", "\\\\")
              .replace("'", "\\'");

        // Backslashes are doubled before quotes are escaped, so a quote's added backslash is not
        // doubled again; a'b becomes a\'b.
        String source =
              "'" + base64DataUri + "', " +
                    "'" + imageData.getWidth() + "', " +
                    "'" + imageData.getHeight() + "'";

        // The typeof guard makes the script do nothing on a page that defines no callback.
        String scriptToCallWebCallback =
              "javascript:if (typeof window.showPhotoPickerCallback === 'function')" + " { " +
                    "window.showPhotoPickerCallback(" + source + ")" + ";" + "};";

        WebViewUtilsKt.runJavascript((WebView)webView, scriptToCallWebCallback);
        return Unit.INSTANCE;
    }

    PhotoPickerCallback(CsForm2WebView webView) {
        super(1);
        this.webView = webView;
    }
}
