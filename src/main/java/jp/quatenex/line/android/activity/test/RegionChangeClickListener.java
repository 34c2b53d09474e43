/*
 * Dialog item listener that changes the account's region locally. It resets the sticker and sticon
 * init flags and sync time, pulls a code out of the chosen list entry, writes it into the account
 * row of the common main database through the sync service, then shows a toast and dismisses the
 * dialog.
 */
package jp.quatenex.line.android.activity.test;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountTable;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.FieldValue;
import unnamed.LegacySettings;
import unnamed.MyProfile;
import unnamed.ServiceRegistry;

final class RegionChangeClickListener implements android.content.DialogInterface.OnClickListener {
	final TestMenuActivity activity;
	final List regions;
	final MyProfile account;

	RegionChangeClickListener(final TestMenuActivity debugtestmenuactivity,
			final List list, final MyProfile profile) {
		this.activity = debugtestmenuactivity;
		this.regions = list;
		this.account = profile;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		LegacySettings settings = AppContext.getSettings();
		// The flags are cleared before the region is written, so they stay reset even if the
		// update below throws.
		settings.setBoolean(AppSettingKey.INIT_ALL_STICON_IS_FINISHED, false);
		settings.setBoolean(AppSettingKey.INIT_DEFAULT_STICKER_IS_FINISHED, false);
		settings.setBoolean(AppSettingKey.INIT_DEFAULT_STICON_IS_FINISHED, false);
		settings.setLong(AppSettingKey.STICON_LAST_SYNCED_TIME, 0L);

		// i is the clicked item's position and must be a valid index into regions.
		String rc = (String) regions.get(i);
		// Takes the text inside the first pair of parentheses, e.g. Japan (JP) gives JP; an entry
		// without parentheses leaves v null, and that null is what gets written and shown.
		Pattern r = Pattern.compile("\\(([^)]+)\\)");
		Matcher m = r.matcher(rc);
		String v = null;
		if (m.find()) {
			v = m.group(1);
		}

		List fieldValues = FieldValue.builder()
				.put(AccountTable.RC, v).build();

		ServiceRegistry.getSyncService().updateAccount(
				DatabaseManager.get(DbType.COMMON_MAIN), account.getId(), fieldValues);

		Toast.makeText(activity.context,
				"current account region successfully changed to " + v
						+ "(changed locally only, require to logout once to reflect changes)",
				Toast.LENGTH_LONG).show();

		dialoginterface.dismiss();
	}
}
