// Stand-in for the Cordova 2/3 org.apache.cordova.CordovaChromeClient (not in cordova-android 14):
// a plain WebChromeClient built from the CordovaInterface.
package org.apache.cordova;

import android.webkit.WebChromeClient;

public class CordovaChromeClient extends WebChromeClient {
    protected final CordovaInterface cordova;

    public CordovaChromeClient(CordovaInterface cordova) {
        this.cordova = cordova;
    }
}
