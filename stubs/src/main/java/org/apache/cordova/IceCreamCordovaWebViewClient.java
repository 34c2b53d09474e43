// Stand-in for the Cordova 2/3 org.apache.cordova.IceCreamCordovaWebViewClient (not in cordova-android 14).
package org.apache.cordova;

public class IceCreamCordovaWebViewClient extends CordovaWebViewClient {
    public IceCreamCordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        super(cordova, view);
    }
}
