/*
 * Saves edited server hosts. Each EditText is compared with the original host kept in changedHosts
 * under the row label, and changed values are collected by label. Every entry of each servers item
 * whose server_type matches a changed label then gets the new host, and the updated JSON is saved
 * under name with the current time and applied before the dialog closes.
 */
package jp.quatenex.line.android.activity.test;

import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServerManagerHolder;

final class SaveServerHostClickListener implements android.view.View.OnClickListener {
	final TestMenuActivity activity;
	final List pairs;
	final Map changedHosts;
	final JSONObject jsonobject;
	final String name;
	final Dialog dialog;

	SaveServerHostClickListener(final TestMenuActivity debugtestmenuactivity,
			final List list, final Map map,
			final JSONObject jsonObject, final String name, final Dialog dialog) {
		super();
		this.activity = debugtestmenuactivity;
		this.pairs = list;
		this.changedHosts = map;
		this.jsonobject = jsonObject;
		this.name = name;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		final Map servers = new HashMap<String, String>();
		for (Iterator iterator = pairs.iterator(); iterator.hasNext();) {
			Pair pair = (Pair) iterator.next();
			String host = ((TextView) ((LinearLayout) pair.first).getChildAt(0))
					.getText().toString();
			String newHost = ((EditText) pair.second).getText().toString();
			String originalHost = (String) changedHosts.get(host);
			// Only labels present in changedHosts whose text differs are kept, e.g. original h1
			// edited to h2 is kept, while an unchanged label or one missing from changedHosts is
			// dropped.
			if (null != originalHost && !originalHost.equals(newHost)) {
				servers.put(host, newHost);
			}
		}

		// optJSONArray returns null when servers is missing or is not an array.
		JSONArray jsonarray = jsonobject.optJSONArray("servers");
		for (int i = 0; i < jsonarray.length(); i++) {
			// The try sits inside the loop, so a JSONException on one server item skips only that
			// item and later items are still processed.
			try {
				JSONObject jsonobj2 = jsonarray.getJSONObject(i);
				String serverType = jsonobj2.optString("server_type");
				// The row label is matched against server_type, so a change applies only where the
				// label equals that type string.
				String serverHost = (String) servers.get(serverType);
				if (null != serverHost) {
					JSONArray serverInfoArs = jsonobj2.optJSONArray("list");
					for (int index = 0; index < serverInfoArs.length(); index++) {
						JSONObject infoHost = serverInfoArs
								.optJSONObject(index);
						// Every entry in the type's list gets the same new host; the entries'
						// other fields are left as they were.
						infoHost.put("host", serverHost);
					}
				}
			} catch (JSONException e) {
				;
			}

		}
		// The config is saved and applied even when no host changed, then with an unchanged body
		// and a new time.
		ServerManagerHolder.getInstance().saveConfig(jsonobject.toString(), name,
				System.currentTimeMillis());
		ServerManagerHolder.getInstance().applyConfig();

		dialog.dismiss();
	}
}
