/*
 * Clears the user's local app data in a fixed sequence: stickers, external image files, user
 * databases, push registrations, serialized objects, write-form alert flags, timeline context, web
 * storage and cookies, access token, every preference file, and a key-value cache. Each step sits
 * in its own try/catch that swallows any Throwable, so one failing step never stops the later
 * ones. The final BroadcastHandler.reset() is the only call outside a try, so an exception there
 * reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import jp.quatenex.line.android.BroadcastHandler;
import jp.quatenex.line.android.channel.plugin.LocalStorageDbHelper;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.net.FileSampler;
import jp.quatenex.line.android.service.push.PushManager;

public final class AppDataReset {

	public static void clearAppData(Context context) {
	    try {
	        StickerMessageManager.getInstance().reset();
	      }
	      catch (Throwable th)
	      {
	      }
	    try {
	        ImageFileManager.deleteExternalStorageData(context);
	      }
	      catch (Exception th)
	      {
	      }
	      catch (Throwable th)
	      {
	      }
	    try {
	        // If the account or its user id lookup throws, the Throwable is swallowed and
	        // FileSampler.reset() is skipped too, because both share this try block.
	        DatabaseManager.getInstance().deleteUserDatabases(AppContext.getAccount().getUserId());
	        FileSampler.reset();
	      }
	      catch (Throwable th)
	      {
	      }

	      try
	      {
            PushManager.getInstance();
            PushManager.unregisterAll(context);
	      }
	      catch (Throwable th)
	      {
	      }

	      try
	      {
	        ObjectSerializeDao.clearAll();
	      }
	      catch (Throwable th)
	      {
	      }

	      try
	      {
	        // Both flags live in the same preference file but use separate editors, each committed
	        // on its own, so the first flag is stored even if the second write fails.
	        SharedPreferences.Editor localEditor1 = PreferenceProvider.getPreferences("pref_myhome_writeform").edit();
	        localEditor1.putBoolean("key_multi_image_attach_alert_has_shown", false);
	        localEditor1.commit();
	        SharedPreferences.Editor localEditor2 = PreferenceProvider.getPreferences("pref_myhome_writeform").edit();
	        localEditor2.putBoolean("key_video_alert_has_shown", false);
	        localEditor2.commit();
	      }
	      catch (Throwable th)
	      {
	      }
	      try
	      {
	        TimelineHomeContextBo.resetContextOnAccountDeleted();
	      }
	      catch (Throwable th)
	      {
	      }
	      try
	      {
	        LocalStorageDbHelper.deleteDatabase(context);
	        CookieManager.getInstance().removeAllCookie();
	      }
	      catch (Throwable th)
	      {
	      }
	      try
	      {
	        LoggedInSettingsBO.ensureInitialized();
	        AccessTokenManager.clearToken();
	      }
	      catch (Throwable th)
	      {
	      }
	      try
	      {
	        // Every PrefFile constant is cleared. The inner try lets a failure in one file skip
	        // only that file, not the rest or the default preferences below.
	        PrefFile[] clearableKeys = PrefFile.values();

	        int i = 0;

	        for (int j = clearableKeys.length; i < j; i++)
	        {
	          PrefFile key = clearableKeys[i];

	          try
	          {
	            PreferenceProvider.getPreferences(key).edit().clear().commit();
	          }
	          catch (Exception th)
	          {

	          }
	        }

	        // The application's default shared preferences are cleared last, after the per-file
	        // loop, using the application context rather than the passed context.
	        PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication()).edit().clear().commit();
	      }
	      catch (Throwable th)
	      {
	      }
	      try
	      {
	        GeneralKeyValueCache.clearCache();
	      }
	      catch (Throwable th)
	      {
	      }

	      // Runs even when every earlier step failed, since every earlier exception was swallowed.
	      BroadcastHandler.reset();
	}

}
