package jp.quatenex.line.android.channel.plugin.bluetoothultrasonic;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

import unnamed.LinkType;

/**
 * Offline link plugin: for the BLE or the audio link (action suffix Ble or Audio) it registers the
 * status callback, starts a link with {timeout, data}, stops it and unregisters.
 */
public class BluetoothUltrasonic extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        LinkType type;
        String verb;
        if (action.endsWith("Ble")) {
            type = LinkType.BLE;
            verb = action.substring(0, action.length() - 3);
        } else if (action.endsWith("Audio")) {
            type = LinkType.AUDIO;
            verb = action.substring(0, action.length() - 5);
        } else {
            return false;
        }
        BluetoothUltrasonicManager manager = BluetoothUltrasonicManager.getInstance();
        if ("registerCallback".equals(verb)) {
            callbackContext.sendPluginResult(manager.registerCallback(type, callbackContext));
        } else if ("start".equals(verb)) {
            callbackContext.sendPluginResult(manager.startLink(type, cordova.getActivity().getApplicationContext(), args));
        } else if ("stop".equals(verb)) {
            callbackContext.sendPluginResult(manager.stopLink(type));
        } else if ("unregisterCallback".equals(verb)) {
            manager.unregisterCallback(type);
            callbackContext.success();
        } else {
            return false;
        }
        return true;
    }
}
