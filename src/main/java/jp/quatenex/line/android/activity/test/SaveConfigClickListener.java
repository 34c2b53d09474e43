/*
 * Saves an edited server config. Each pair couples a row layout, whose first child TextView holds
 * the key, with the EditText holding the new value. Values are put into the first object of array;
 * then jsonobject is serialized, saved under name with the current time and applied, the dialog is
 * dismissed and the activity's config list is refreshed.
 */
package jp.quatenex.line.android.activity.test;

import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServerManagerHolder;

final class SaveConfigClickListener implements android.view.View.OnClickListener {
	final TestMenuActivity activity;
	final List pairs;
	final JSONArray array;
	final JSONObject jsonobject;
	final String name;
	final Dialog dialog;

	SaveConfigClickListener(final TestMenuActivity debugtestmenuactivity,
			final List list, final JSONArray arr,
			final JSONObject jsonObj, final String name, final Dialog dialog) {
		super();
		this.activity = debugtestmenuactivity;
		this.pairs = list;
		this.array = arr;
		this.jsonobject = jsonObj;
		this.name = name;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		for (Iterator iterator = pairs.iterator(); iterator.hasNext();) {
			Pair pair = (Pair) iterator.next();
			// The casts expect the row's first child to be the key TextView and throw if the
			// layout differs.
			String key = ((TextView) ((LinearLayout) pair.first).getChildAt(0))
					.getText().toString();
			// optJSONObject returns null for an empty array or a first element that is not an
			// object.
			JSONObject target = array.optJSONObject(0);
			try {
				// A JSONException from put is ignored, and the loop goes on with the next pair.
				target.put(key, ((EditText) pair.second).getText().toString());
			} catch (JSONException e) {
			}
		}

		// jsonobject, not array, is what gets saved, so the edits appear in the saved text only
		// where array is part of jsonobject.
		ServerManagerHolder.getInstance().saveConfig(jsonobject.toString(), name,
				System.currentTimeMillis());
		ServerManagerHolder.getInstance().applyConfig();
		dialog.dismiss();
		// The list is notified last, after the new config is saved and applied.
		activity.serverConfigAdapter.notifyDataSetChanged();
	}
}
