// Stand-in for the Cordova 2/3 Geolocation plugin org.apache.cordova.GeoBroker (not served for cordova-android 14):
// getLocation [enableHighAccuracy, maximumAge] answers the location manager's newest known position (or its next one),
// addWatch [id, enableHighAccuracy] sends each new position to the callback until clearWatch [id].
package org.apache.cordova;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoBroker extends Plugin {
    private final Map<String, LocationListener> watches = new HashMap<>();

    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        LocationManager manager = (LocationManager) cordova.getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            if ("getLocation".equals(action)) {
                Location last = null;
                for (String provider : manager.getProviders(true)) {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
                long maximumAge = args.optLong(1);
                if (last != null && (maximumAge <= 0 || System.currentTimeMillis() - last.getTime() <= maximumAge)) {
                    return position(last, false);
                }
                manager.requestSingleUpdate(provider(args.optBoolean(0)), location -> send(location, false, callbackId), Looper.getMainLooper());
            } else if ("addWatch".equals(action)) {
                LocationListener listener = location -> send(location, true, callbackId);
                watches.put(args.getString(0), listener);
                manager.requestLocationUpdates(provider(args.optBoolean(1)), 0, 0, listener, Looper.getMainLooper());
            } else if ("clearWatch".equals(action)) {
                LocationListener listener = watches.remove(args.getString(0));
                if (listener != null) {
                    manager.removeUpdates(listener);
                }
                return new PluginResult(PluginResult.Status.OK);
            } else {
                return new PluginResult(PluginResult.Status.INVALID_ACTION);
            }
        } catch (JSONException | SecurityException e) {
            return new PluginResult(PluginResult.Status.ERROR, e.getMessage());
        }
        PluginResult pending = new PluginResult(PluginResult.Status.NO_RESULT);
        pending.setKeepCallback(true);
        return pending;
    }

    private static String provider(boolean highAccuracy) {
        return highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    private void send(Location location, boolean keep, String callbackId) {
        try {
            webView.sendPluginResult(position(location, keep), callbackId);
        } catch (JSONException e) {
            webView.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()), callbackId);
        }
    }

    private static PluginResult position(Location location, boolean keep) throws JSONException {
        PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject().put("latitude", location.getLatitude())
                .put("longitude", location.getLongitude()).put("altitude", location.getAltitude()).put("accuracy", location.getAccuracy())
                .put("heading", location.getBearing()).put("velocity", location.getSpeed()).put("timestamp", location.getTime()));
        result.setKeepCallback(keep);
        return result;
    }
}
