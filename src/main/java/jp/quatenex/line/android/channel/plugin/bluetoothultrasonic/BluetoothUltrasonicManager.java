/*
 * Process-wide coordinator for BLE and audio nearby links. It keeps one Cordova callback per link
 * type, checks start arguments and hands starting to a StartLinkTask on an ExecutorFactory pool,
 * and sends stop requests to a shared NearbyLinkController. Status updates go back to the callback
 * of that type as kept JSON results with status and reason codes. The two stopping flags let
 * LinkStatusListener tell a requested stop from one the controller made on its own.
 */
package jp.quatenex.line.android.channel.plugin.bluetoothultrasonic;

import android.content.Context;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LinkType;
import unnamed.NearbyLinkController;
import unnamed.StringUtils;

public class BluetoothUltrasonicManager {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile BluetoothUltrasonicManager instance;
	AtomicBoolean bleStopping;
	AtomicBoolean audioStopping;
	/**
	 * Created on first use by StartLinkTask and set to null by unregisterCallback once no callback
	 * remains.
	 */
	NearbyLinkController ultrasonicManager;
	/**
	 * Guarded by synchronized(this); a second registration for the same type replaces the first.
	 */
	private Map<LinkType, CallbackContext> callbacks;

	private BluetoothUltrasonicManager() {
		this.bleStopping = new AtomicBoolean(false);
		this.audioStopping = new AtomicBoolean(false);
		this.callbacks = new EnumMap<>(LinkType.class);
	}

	public static final BluetoothUltrasonicManager getInstance() {
		if(BluetoothUltrasonicManager.instance == null) {
			synchronized(BluetoothUltrasonicManager.class) {
				if(BluetoothUltrasonicManager.instance == null) {
					BluetoothUltrasonicManager.instance = new BluetoothUltrasonicManager();
				}
			}
		}

		return BluetoothUltrasonicManager.instance;
	}

	public final PluginResult registerCallback(LinkType type, CallbackContext callbackContext) {
		synchronized(this) {
			this.callbacks.put(type, callbackContext);
		}

		// NO_RESULT with keepCallback leaves the JavaScript callback open for later sendStatus
		// updates.
		PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
		result.setKeepCallback(true);
		return result;
	}

	public final void unregisterCallback(LinkType type) {
		synchronized(this) {
			// Without a controller nothing is removed, so the callback for the type stays
			// registered.
			if(this.ultrasonicManager != null) {
				if(this.callbacks.containsKey(type)) {
					this.stopLink(type);
					this.callbacks.remove(type);
				}

				if(this.callbacks.isEmpty()) {
					this.ultrasonicManager = null;
				}
			}
		}
	}

	public final PluginResult stopLink(LinkType type) {
		if(this.ultrasonicManager != null) {
			if(type == LinkType.BLE) {
				// The flag is set before stop, so the resulting STOPPED event is reported as
				// USER_REQUESTED rather than DISMISSED.
				this.bleStopping.set(true);
			}
			else {
				this.audioStopping.set(true);
			}

			this.ultrasonicManager.stop(EnumSet.of(type));
		}

		// OK is returned even when no controller exists and nothing was stopped.
		return new PluginResult(PluginResult.Status.OK);
	}

	public final PluginResult startLink(LinkType type, Context context, JSONArray args) {
		int timeout = 0;
		String data = null;
		try {
			if(args != null) {
				JSONObject options = args.getJSONObject(0);
				if(options.has("timeout")) {
					timeout = options.getInt("timeout");
				}

				if(options.has("data")) {
					data = options.getString("data");
				}

				// Clamped to 0..180000 ms, so -5 becomes 0 and 300000 becomes 180000; a missing
				// timeout stays 0.
				int clampedTimeout = Math.max(0, Math.min(180000, timeout));
				// A missing or empty data value is reported as FAIL with INVALID_ARGUMENT through
				// the status callback, while the method itself still returns OK.
				if(StringUtils.isEmpty(data)) {
					this.sendStatus(type, LinkStatus.FAIL, FailureReason.INVALID_ARGUMENT);
				}
				else {
					ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new StartLinkTask(this, type, context, clampedTimeout, data));
				}
			}
			else {
				this.sendStatus(type, LinkStatus.FAIL, FailureReason.INVALID_ARGUMENT);
			}
		}
		catch(JSONException e) {
			// Reached when the first argument is missing or not an object, or when timeout is not
			// a number.
			this.sendStatus(type, LinkStatus.FAIL, FailureReason.INVALID_ARGUMENT);
		}

		return new PluginResult(PluginResult.Status.OK);
	}

	void sendStatus(LinkType type, LinkStatus status, FailureReason reason) {
		CallbackContext callbackContext;
		synchronized(this) {
			callbackContext = this.callbacks.get(type);
		}

		if(callbackContext != null) {
			PluginResult result = new PluginResult(PluginResult.Status.OK, BluetoothUltrasonicManager.buildStatusJson(status, reason));
			result.setKeepCallback(true);
			callbackContext.sendPluginResult(result);
		}
	}

	private static JSONObject buildStatusJson(LinkStatus status, FailureReason reason) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status.getCode());
			json.put("reason", reason.getCode());
		}
		catch(JSONException e) {
		}

		return json;
	}
}
