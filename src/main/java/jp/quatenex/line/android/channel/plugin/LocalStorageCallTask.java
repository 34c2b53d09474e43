/*
 * Runs a local-storage action for one channel against that channel's LocalStorageTable. run sends
 * the table's JSON reply straight through the callback. runForResult wraps the same reply in an OK
 * PluginResult for the caller to send. Both look up the table by channel name each time they are
 * called. An unknown action gets no reply from run and a null result from runForResult.
 */
package jp.quatenex.line.android.channel.plugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocalStorageCallTask implements Runnable {
    /**
     * Assigned by run or runForResult, not by the constructor, so it is null until one of them has
     * been called.
     */
    private LocalStorageTable table;
    private final String action;
    private final JSONArray args;
    final LocalStorage localStorage;
    private final String channelName;
    private final CallbackContext callbackContext;

    public LocalStorageCallTask(LocalStorage cordova, String action, JSONArray args, String channelName, CallbackContext callbackContext) {
        this.action = action;
        this.args = args;
        this.localStorage = cordova;
        this.channelName = channelName;
        this.callbackContext = callbackContext;
    }

    public final void run() {
    	table = this.localStorage.getTable(this.channelName);
    	try {
	        // setItems, getItems and removeItems read a JSONArray at args index 0, existsItem
	        // reads a single key string there, and keys and clearItems ignore args.
	        if ("keys".equals(this.action)) {
	        	this.callbackContext.success(table.getAll());
	    	} else if ("setItems".equals(this.action)) {
	    		this.callbackContext.success(table.setItems(this.args.getJSONArray(0)));
	        } else if ("getItems".equals(this.action)) {
	        	this.callbackContext.success(table.getItems(this.args.getJSONArray(0)));
	        } else if ("removeItems".equals(this.action)) {
	        	this.callbackContext.success(table.removeItems(this.args.getJSONArray(0)));
	        } else if ("existsItem".equals(this.action)) {
	        	this.callbackContext.success(table.existsItem(this.args.getString(0)));
	        } else if ("clearItems".equals(this.action)) {
	        	this.callbackContext.success(table.clearItems());
	        }
    	} catch (Exception e) {
    		// Any failure, including a missing or mistyped first argument, is reported through
    		// success with {"result":0} rather than through error.
    		try {
				this.callbackContext.success(new JSONObject().put("result", 0));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
    	}
    }

	public final PluginResult runForResult() {
    	PluginResult res = null;
    	table = this.localStorage.getTable(this.channelName);
    	try {
	        if ("keys".equals(this.action)) {
	        	res = new PluginResult(Status.OK, table.getAll());
	    	} else if ("setItems".equals(this.action)) {
	    		res = new PluginResult(Status.OK, table.setItems(this.args.getJSONArray(0)));
	        } else if ("getItems".equals(this.action)) {
	        	res = new PluginResult(Status.OK, table.getItems(this.args.getJSONArray(0)));
	        } else if ("removeItems".equals(this.action)) {
	        	res = new PluginResult(Status.OK, table.removeItems(this.args.getJSONArray(0)));
	        } else if ("existsItem".equals(this.action)) {
	        	res = new PluginResult(Status.OK, table.existsItem(this.args.getString(0)));
	        } else if ("clearItems".equals(this.action)) {
	        	res = new PluginResult(Status.OK, table.clearItems());
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    		// On failure the callback gets {"result":0} directly and the method returns null, so
    		// the caller must not send a second result.
    		try {
				this.callbackContext.success(new JSONObject().put("result", 0));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
    	}
    	return res;
    }
}
