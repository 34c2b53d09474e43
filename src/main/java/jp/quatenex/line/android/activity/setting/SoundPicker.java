/*
 * Shows a single-choice dialog for picking a notification sound for received or sent messages.
 * show lists the bundled default sounds plus one row without a uri. Tapping that row makes
 * ClickListener call removeAndReload, which replaces it with the notification sounds found in the
 * media store. ClickListener, DismissListener and the adapter share this object's package-private
 * fields. The static selectedIndex is set as entries are added, to mark the row matching the
 * current sound. The static helpers check, name and convert sound uris outside the dialog.
 */
package jp.quatenex.line.android.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.StringUtils;
import unnamed.NotificationPreferences;
import unnamed.AppContext;
import unnamed.AppSettingKey;

public final class SoundPicker {
    /**
     * One shared instance. getInstance rebinds the context on every call, so the last caller's
     * context is used for queries and for the dialog.
     */
    private static SoundPicker instance = null;
    /**
     * Index of the row to check, computed by addEntry. show resets it to -1, which means no row is
     * checked.
     */
    static int selectedIndex = -1;
    // pairs of {sound resource id, title string id}
    private static int[][] defaultSounds = new int[][]{new int[]{2131099657, 2131167243}, new int[]{2131099658, 2131167244}, new int[]{2131099659, 2131167245}, new int[]{2131099660, 2131167246}, new int[]{2131099661, 2131167247}};
    Handler handler;
    AlertDialog dialog;
    SoundAdapter adapter;
    /**
     * Rows in dialog order: the defaults, then the row without a uri, which removeAndReload later
     * replaces with the system entries.
     */
    ArrayList entries;
    private SoundType type;
    Context context;
    /**
     * Bundled sounds filled by loadDefaults. getTitle reuses them between calls.
     */
    ArrayList defaultEntries = null;
    ArrayList systemEntries = null;
    /**
     * Resource uri prefix, built lazily from the package name of the picker's context.
     */
    private String basePath = null;
    /**
     * Set once the system sounds are loaded. After that, ClickListener treats every tap as a pick,
     * even on a row with a null uri.
     */
    boolean userChanged = false;
    private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);
    MediaPlayer player = null;
    private DialogInterface.OnClickListener clickListener = new ClickListener(this);

    /**
     * Creation is lazy and unsynchronized.
     */
    public static SoundPicker getInstance(Context c) {
        if (instance == null) {
            instance = new SoundPicker();
        }
        instance.context = c;
        return instance;
    }

    /**
     * An IllegalArgumentException from dismiss is swallowed, so a call after the window is gone
     * has no effect.
     */
    public final void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Each call rebuilds the list and the dialog from scratch. The checked row comes from
     * loadDefaults(true): addEntry sets selectedIndex to the default whose uri equals the current
     * sound, or to 0 when the current uri is null.
     */
    public final void show(SoundType t, Handler h) {
        if (entries == null) {
            entries = new ArrayList();
        } else {
            entries.clear();
        }
        type = t;
        // Reset before loading so that an index left from an earlier show does not survive when no
        // default matches.
        selectedIndex = -1;
        handler = h;
        userChanged = false;
        loadDefaults(true);
        entries.addAll(defaultEntries);
        // This trailing row has a null uri; ClickListener reads a tap on it as a request to load
        // the device's sounds.
        entries.add(new SoundItem(context.getString(R.string.change_notificacion_sound), null));
        // Any previous dialog is closed and dropped first, so at most one picker dialog is open.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
            } finally {
                dialog = null;
            }
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        adapter = new SoundAdapter(this, context, entries);
        // userChanged is false at this point, so the preset check is selectedIndex below
        // defaultEntries.size(). For example, with five defaults, a match at 2 checks row 2, and
        // -1 stays -1. The same listener handles taps for the titles and for the adapter.
        dialog = new AlertDialog.Builder(context).setSingleChoiceItems(toTitles(entries), (userChanged || selectedIndex < defaultEntries.size()) ? selectedIndex : -1, clickListener).setAdapter(adapter, clickListener).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * Replaces the row at pos with the device's notification sounds: first from external storage,
     * then from internal, each sorted by title. If a system sound matches the current uri,
     * selectedIndex moves to it. The offset is defaultEntries.size() because, once the row is
     * removed, the system rows follow the defaults. For example, with five defaults, a match on
     * the third system sound gives index 7.
     */
    final void removeAndReload(int pos) {
        userChanged = true;
        entries.remove(pos);
        systemEntries = new ArrayList();
        new RingtoneManager(context).setType(2);
        loadSystemEntries(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Uri.parse("content://media/external/audio/media"));
        loadSystemEntries(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, Uri.parse("content://media/internal/audio/media"));
        entries.addAll(systemEntries);
        // The check follows selectedIndex as the loads above left it. When nothing matched, it
        // keeps its earlier value.
        dialog.getListView().setItemChecked(selectedIndex, true);
        // The adapter is refreshed only while the dialog is on screen.
        if (dialog != null && dialog.isShowing()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the uri whose row should be checked. For RECEIVE_MESSAGE that is the stored sound,
     * for SEND_MESSAGE a fixed resource uri in this package, and with no type it is null.
     */
    private Uri getCurrentUri() {
        Uri uri = null;
        if (type != null) {
            switch (type) {
                case RECEIVE_MESSAGE:
                    NotificationPreferences.getInstance();
                    return NotificationPreferences.getSoundUri();
                case SEND_MESSAGE:
                    return Uri.parse(new StringBuilder("android.resource://").append(context.getPackageName()).append("/").append(2131099662).toString());
            }
        }
        return uri;
    }

    /**
     * Writes the chosen uri under a setting key picked by the current type; with no type set,
     * nothing is written. The uri must not be null, since its toString is called.
     */
    final void saveNotificationSound(Uri uri) {
        if (type != null) {
            switch (type) {
                case RECEIVE_MESSAGE:
                    AppContext.getInstance().put(AppSettingKey.NOTI_SOUND_URI, uri.toString());
                    return;
                case SEND_MESSAGE:
                    AppContext.getInstance().put(AppSettingKey.NOTI_SOUND_RECEIVE_URI, uri.toString());
                    return;
            }
        }
    }

    /**
     * Fills defaultEntries with one item per bundled sound. Each uri is the package resource
     * prefix plus the sound's resource entry name. With withCurrent true, the list is always
     * rebuilt and matched against the current sound to set selectedIndex. With false, an existing
     * non-empty list is reused as it is. Otherwise the filter is null, so addEntry sets
     * selectedIndex to 0.
     */
    private void loadDefaults(boolean withCurrent) {
        if (defaultEntries != null) {
            if (withCurrent) {
                defaultEntries.clear();
            } else if (defaultEntries.size() > 0) {
                return;
            }
        } else {
            defaultEntries = new ArrayList();
        }
        // Titles and entry names come from the application context, while the prefix uses the
        // picker's own context.
        Context context = ApplicationHolder.getApplication();
        Uri filter = withCurrent ? getCurrentUri() : null;
        for (int i = 0; i < defaultSounds.length; i++) {
            ArrayList arrayList = defaultEntries;
            String string = context.getString(defaultSounds[i][1]);
            StringBuilder stringBuilder = new StringBuilder();
            if (basePath == null) {
                basePath = new StringBuilder("android.resource://").append(this.context.getPackageName()).append("/").toString();
            }
            addEntry(arrayList, new SoundItem(string, Uri.parse(stringBuilder.append(basePath).append(context.getResources().getResourceEntryName(defaultSounds[i][0])).toString())), filter, 0);
        }
    }

    /**
     * Appends the notification sounds at path to systemEntries. Each uri is channel plus the row's
     * _id; for example, _id 42 gives channel/42. The offset makes selectedIndex count from the top
     * of the final list. A query error is printed, and the entries already added are kept. A
     * non-null cursor is closed in every case.
     */
    private void loadSystemEntries(Uri path, Uri channel) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(path, null, "is_notification = 1", null, "title ASC");
            if (c != null && c.moveToFirst()) {
                Uri current = getCurrentUri();
                int offset = defaultEntries.size();
                do {
                    try {
                        path = Uri.withAppendedPath(channel, String.valueOf(c.getInt(c.getColumnIndex("_id"))));
                        addEntry(systemEntries, new SoundItem(c.getString(c.getColumnIndex("title")), path), current, offset);
                    } catch (Exception rowError) {
                        // an unreadable row quietly ends the list
                        break;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Appends item and updates the static selectedIndex. A null filter uri sets it to 0. A match
     * sets it to the item's position in list plus offset, so when several items match, the last
     * one wins.
     */
    private static void addEntry(ArrayList list, SoundItem item, Uri uri, int offset) {
        if (uri == null) {
            selectedIndex = 0;
        } else if (item.uri != null && item.uri.equals(uri)) {
            selectedIndex = list.size() + offset;
        }
        list.add(item);
    }

    /**
     * Titles are kept in list order, so dialog index i maps to entries index i.
     */
    private static String[] toTitles(ArrayList list) {
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((SoundItem) list.get(i)).title;
        }
        return titles;
    }

    /**
     * Builds the numeric-id uri of the first bundled sound. This is the same form that
     * normalizeUri returns for that sound's entry-name uri.
     */
    public static Uri getDefaultUri() {
        return Uri.parse(new StringBuilder("android.resource://").append(ApplicationHolder.getApplication().getPackageName()).append("/").toString() + 2131099657);
    }

    /**
     * Any uri containing the resource scheme counts as existing. A uri whose scheme lacks
     * "content" is checked as a file path. A content uri is resolved through its _data column, and
     * that file must exist. A null uri, a failed query or an empty result gives false.
     */
    public static boolean isExistingSound(Context context, Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            if (uri.toString().indexOf("android.resource://") != -1) {
                return true;
            }
            if (scheme == null || (scheme.indexOf("content") == -1)) {
                if (new File(uri.getPath()).exists()) {
                    return true;
                }
            } else {
                Cursor cursor = null;
                boolean z;
                try {
                    cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                    z = cursor != null && cursor.moveToFirst() && cursor.getColumnCount() > 0;
                    if (z) {
                        String path = cursor.getString(0);
                        if (StringUtils.isNotEmpty(path) && new File(path).exists()) {
                            z = true;
                        } else {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                        }
                    }
                    return z;
                } catch (Exception e) {
                    e.printStackTrace();
                    z = false;
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                        }
                    }
                    return z;
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                        }
                    }
                    throw th;
                }
            }
        }
        return false;
    }

    /**
     * When no title can be found, including for a null uri, this returns the first default's
     * title. It also passes that default's uri to NotificationPreferences.setSoundUri, so a lookup
     * can change the setting.
     */
    public final String getTitle(Uri uri) {
        String title = null;
        SoundItem item;
        // Loads the defaults without a current-uri filter. Whenever the list gets built here, this
        // also sets selectedIndex to 0.
        loadDefaults(false);
        Cursor cursor;
        if (uri == null) {
            title = null;
        } else if (uri.toString().contains("android.resource://")) {
            Iterator it = defaultEntries.iterator();
            while (it.hasNext()) {
                item = (SoundItem) it.next();
                if (uri.equals(item.uri)) {
                    title = item.title;
                    break;
                }
            }
        } else {
            cursor = null;
            try {
                // For other uris, the title column is read first; RingtoneManager is tried only
                // when that gives nothing.
                cursor = context.getContentResolver().query(uri, new String[]{"title"}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                    title = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (title == null) {
                Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
                if (ringtone != null) {
                    title = ringtone.getTitle(context);
                }
            }
        }
        if (title == null) {
            item = (SoundItem) defaultEntries.get(0);
            title = item.title;
            NotificationPreferences.getInstance();
            NotificationPreferences.setSoundUri(item.uri);
        }
        return title;
    }

    /**
     * Maps a bundled sound's entry-name resource uri to its numeric-id form: prefix plus entry
     * name becomes prefix plus the id from defaultSounds. Null uris, non-resource uris and
     * unmatched uris come back unchanged. ClickListener passes the result to MediaPlayer.
     */
    public static Uri normalizeUri(Uri uri) {
        if (uri == null || uri.toString().indexOf("android.resource://") == -1) {
            return uri;
        }
        Context context = ApplicationHolder.getApplication();
        String prefix = new StringBuilder("android.resource://").append(context.getPackageName()).append("/").toString();
        // turn a resource-name uri into the numeric resource id form
        for (int i = 0; i < defaultSounds.length; i++) {
            if (Uri.parse(prefix + context.getResources().getResourceEntryName(defaultSounds[i][0])).toString().equals(uri.toString())) {
                return Uri.parse(prefix + defaultSounds[i][0]);
            }
        }
        return uri;
    }
}
