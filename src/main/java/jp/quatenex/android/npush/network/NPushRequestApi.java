/*
 * Builds the JSON command messages of the push protocol and hands each one to the
 * NPushNetworkController singleton for sending. Every method starts a JSONObject with a command
 * number and a fresh transid from NPushProtocol.getTransId(), then adds that command's fields. The
 * lookup and NPush connect requests go through their own controller methods, and all the others go
 * through requestApi. The subscribe and unsubscribe calls read and update the shared
 * NPushConnectedData singleton, and the key exchange reads the shared RsaCrypto singleton. Both
 * subscribe calls send nothing unless a non-empty connection ID is already stored.
 */
package jp.quatenex.android.npush.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import jp.quatenex.android.npush.common.Logger;
import jp.quatenex.android.npush.library.PermissionManager;
import jp.quatenex.android.npush.library.RsaCrypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no state of their own, so the results depend only on the
 * singletons they read.
 */
public class NPushRequestApi {

    /**
    * 3400 : Lookup Server接続要求
    * 
    * Lookup Serverに最初に接続する為の要求。
    * パラメータに国情報が必要なだけ、後はconnectNPushServer()と同じ。
    * 
    * <pre>
    * {
    *   command: 3400,
    *   transid: 99,
    *   parameter: [
    *      country code (or "--" if unknown)
    *   ]
    * }
    * </pre>
     */
    public static int connectLookupServer() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 3400);

        // The transid placed in the message is the same value returned to the caller.
        int seq = NPushProtocol.getTransId();
        json.put("transid", seq);

        JSONArray params = new JSONArray();
        int country = PermissionManager.OperatorWrapper.getInstance(NPushNetworkController.getInstance().getServiceContext()).getCountryCode();
        // A negative country code is treated as unknown, so the single parameter is either the
        // numeric code or the string "--".
        if (country >= 0) {
            params.put(country);
        } else {
            params.put("--");
        }
        json.put("parameter", params);
        Logger.i("NNIRequestApi.connectLookupServer(): " + json);
        NPushNetworkController.getInstance().connectLookupServer(json);

        return seq;
    }

    /**
     * 3585 : NPush Server接続要求
     * 
     * <pre>
     * {
     *   command: 3585,
     *   transid: 99,
     *   parameter: [
     *      1 (api version),
     *      2 (sub version),
     *      200 (push sdk version),
     *      1, (0 if operator and 1 if wifi)
     *      "KOR;MGC;1" (country;operator;network type),
     *      "7.2.0"(npush sdk version)
     *   ]
     * }
     * </pre>
     */
    public static int connectNPushServer() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 3585);

        int seq = NPushProtocol.getTransId();
        json.put("transid", seq);

        JSONArray params = new JSONArray();
        // These three fixed values are api version 1, sub version 2 and push SDK version 200, and
        // the two subscribe messages begin the same way.
        params.put(1);
        params.put(2);
        params.put(200);
        
        boolean isWiFiConnected = false;
        ConnectivityManager cm = (ConnectivityManager)NPushNetworkController.getInstance().getServiceContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only an active network of Wi-Fi type counts, so having no active network (null) or any
        // other type puts 0 in the fourth parameter.
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            isWiFiConnected = true;
        }
        if (isWiFiConnected) {
            params.put(1);
        }else{
            params.put(0);
        }
        PermissionManager.OperatorWrapper wrapper = PermissionManager.OperatorWrapper.getInstance(NPushNetworkController.getInstance().getServiceContext());
        int country = wrapper.getCountryCode();
        // With a known country the fifth parameter joins country, operator and network type with
        // semicolons, so codes 1, 2 and 3 would give "1;2;3".
        if (country >= 0) {
            params.put(wrapper.getCountryCode() + ";" + wrapper.getOperatorCode() + ";" + wrapper.getNetworkType());
        } else {
            params.put("--");
        }

        // The SDK version is sent as a fixed string in the last position.
        params.put("7.2.0");
        
        json.put("parameter", params);

        Logger.i("NPushRequestApi.connectNPushServer(): " + json);
        NPushNetworkController.getInstance().connectNPushServer(json);

        return seq;
    }

    /**
     * 3595 : セッションKey交換要求
     * 
     * <pre>
     * {
     *   command: 3595,
     *   transid: 99,
     *   mod: "",
     *   exp: "",
     *   radix: ""
     * }
     * </pre>
     */
    public static void sessionKeyExchange() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 3595);
        json.put("transid", NPushProtocol.getTransId());

        // If key creation throws, the exception is only logged and the message is still built and
        // sent with whatever modulus, exponent and radix RsaCrypto reports at that point.
        try {
            RsaCrypto.getInstance().createKey();
        } catch ( Exception e ) {
            Logger.e(e);
        }

        json.put("mod", RsaCrypto.getInstance().getPublicKeyModulus());
        json.put("exp", RsaCrypto.getInstance().getPublicKeyExponent());
        json.put("radix", RsaCrypto.getInstance().getStringRadix());
        Logger.i("NPushRequestApi.sessionKeyExchange(): " + json);
        NPushNetworkController.getInstance().requestApi(json);
    }
    
    /**
     * Command 3566 carries only the command and the transid, with no parameter array, and unlike
     * the connect calls it returns nothing.
     */
    public static void useNewSessionKey() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 3566);
        json.put("transid", NPushProtocol.getTransId());
        
        Logger.i("NPushRequestApi.useNewSessionKey(): " + json);
        NPushNetworkController.getInstance().requestApi(json);
    }

    /**
     * 3587 : 全サービス購読
     * 
     * 全サービスを購読する
     * 
     * <pre>
     * {
     *   command: 3587,
     *   transid: 99,
     *   parameter: [
     *      1 (api version),
     *      2 (sub version),
     *      200, (push sdk version)
     *      connectionid,
     *      [
     *        ["ssoid", "ps00000", "category"],
     *        ...
     *      ],
     *      time(millsec. 1347024131394),
     *      "model;manufacturer;display;sdk int;package name"
     *
     *   ]
     * }
     * </pre>
     */
    public static void subscribeAllService() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 3587);

        int seq = NPushProtocol.getTransId();
        json.put("transid", seq);

        JSONArray params = new JSONArray();
        params.put(1);
        params.put(2);
        params.put(200);

        // Without a connection ID the method returns before the subscribe map is read, so nothing
        // is sent and no entry changes.
        if (NPushConnectedData.getInstance().getConnectionId() == null
                || NPushConnectedData.getInstance().getConnectionId().length() == 0)
            return;

        params.put(NPushConnectedData.getInstance().getConnectionId());

        JSONArray registKeys = new JSONArray();
        int subscribeMapSize = 0;
        for (NPushConnectedData.SubscribeInfo info : NPushConnectedData.getInstance().getSubscribeMap().values()) {
            // Only type 0 entries not yet marked successful are collected, and each one becomes a
            // [target, service, category] triple in the key list.
            if (info.getType() == 0 && !info.isSuccess()) {
                JSONArray array = new JSONArray();
                array.put(info.getTargetId());
                array.put(info.getServiceId());
                array.put(info.getCategoryId());

                registKeys.put(array);

                // Each collected entry is stamped with this message's transid and marked
                // successful at once, before the request reaches the controller, so later calls
                // skip it.
                info.setTransId(seq);
                info.setSuccess(true);
                subscribeMapSize++;
            }
        }

        params.put(registKeys);

        // When nothing is pending the method returns without sending, and because no entry was
        // marked the map is left as it was.
        if (subscribeMapSize == 0)
            return;

        // The send time in milliseconds and the semicolon-joined device string follow the key
        // list, in the order the javadoc shows.
        params.put(System.currentTimeMillis());
        // device info
        String pkgName = NPushNetworkController.getInstance().getServiceContext().getPackageName();
        String deviceInfo = new StringBuilder().append(Build.MODEL).append(";").append(Build.MANUFACTURER).append(";")
                .append(Build.DISPLAY).append(";").append(Build.VERSION.SDK_INT).append(";").append(pkgName)
                .toString();
        params.put(deviceInfo);

        json.put("parameter", params);

        Logger.i("NPushRequestApi.subscribeAllService(): " + json);
        // The controller's sendJsonPackets collection is emptied before this request is passed to
        // requestApi.
        NPushNetworkController.getInstance().sendJsonPackets.clear();
        NPushNetworkController.getInstance().requestApi(json);
    }

    /**
     * 3588 : 全サービス購読解除
     * 
     * 全サービスを購読解除する
     * 
     * <pre>
     * {
     *   command: 3588,
     *   transid: 99,
     *   parameter: [
     *      1 (api version),
     *      2 (sub version),
     *      200, (push sdk version)
     *      connectionid,
     *      [
     *        ["ssoid", "ps00000", "category"],
     *        ...
     *      ]
     *   ]
     * }
     * </pre>
     */
    public static void unsubscribeAllService() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 3588);

        int seq = NPushProtocol.getTransId();
        json.put("transid", seq);

        JSONArray params = new JSONArray();
        params.put(1);
        params.put(2);
        params.put(200);

        if (NPushConnectedData.getInstance().getConnectionId() == null
                || NPushConnectedData.getInstance().getConnectionId().length() == 0)
            return;

        params.put(NPushConnectedData.getInstance().getConnectionId());

        JSONArray registKeys = new JSONArray();
        int subscribeMapSize = 0;
        for (NPushConnectedData.SubscribeInfo info : NPushConnectedData.getInstance().getSubscribeMap().values()) {
            // This loop mirrors the subscribe loop but selects type 1 entries, and it sets the
            // transid without setting the success flag, so those entries still match on the next
            // call.
            if (info.getType() == 1 && !info.isSuccess()) {
                JSONArray array = new JSONArray();
                array.put(info.getTargetId());
                array.put(info.getServiceId());
                array.put(info.getCategoryId());

                registKeys.put(array);

                info.setTransId(seq);
                subscribeMapSize++;
            }
        }

        params.put(registKeys);

        if (subscribeMapSize == 0)
            return;

        // Unlike subscribe, no time or device info is appended after the key list.
        json.put("parameter", params);

        Logger.i("NPushRequestApi.unsubscribeAllService(): " + json);
        NPushNetworkController.getInstance().requestApi(json);
    }

    /**
     * The health check is command 2129 with no parameters, and it returns the transid it sent.
     */
    public static int requestClientHealthCheck() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 2129);
        int transId = NPushProtocol.getTransId();
        json.put("transid", transId);

        NPushNetworkController.getInstance().requestApi(json);

        return transId;
    }

    /**
     * Command 36357 sends a parameter array of a leading 1 followed by cmdType, cmdId, errCode and
     * param in argument order, and it returns the new transid.
     */
    public static int responseNotiPushEvent(String cmdType, String cmdId, int errCode, String param) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", 36357);
        int transId = NPushProtocol.getTransId();
        json.put("transid", transId);
        JSONArray params = new JSONArray();
        params.put(1);
        params.put(cmdType);
        params.put(cmdId);
        params.put(errCode);
        params.put(param);
        json.put("parameter", params);
        NPushNetworkController.getInstance().requestApi(json);

        return transId;
    }
}
