/*
 * Runnable that records "GcmAvailable" = "true" in the SERVER_INFO_MANAGER preference file, but
 * only when server info has been loaded and carries no gcmKey.
 */
package jp.quatenex.line.android.service.push;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import unnamed.PrefFile;
import unnamed.PreferenceProvider;
import unnamed.ServerInfoBase;
import unnamed.ServerManagerHolder;

final class MarkGcmAvailableTask implements Runnable
{
    final C2DMReceiver receiver;
    
    MarkGcmAvailableTask(final C2DMReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public final void run() {
        final ServerInfoBase info = ServerManagerHolder.getInstance().serverInfo;
        // With serverInfo null or gcmKey set, the preference is left as it was.
        if (info != null && info.gcmKey == null) {
            final SharedPreferences preferences = PreferenceProvider.getPreferences(PrefFile.SERVER_INFO_MANAGER);
            final Editor edit = preferences.edit();
            edit.putString("GcmAvailable", "true");
            // commit writes synchronously, and its boolean result is not checked.
            edit.commit();
        }
    }
}
