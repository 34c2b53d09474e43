// Stand-in for the Cordova 2/3 org.apache.cordova.CordovaWebViewClient (not in cordova-android 14):
// a plain WebViewClient built from the CordovaInterface and the CordovaWebView.
package org.apache.cordova;

import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {
    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }
}
