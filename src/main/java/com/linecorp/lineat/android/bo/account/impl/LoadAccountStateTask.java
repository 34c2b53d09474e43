/*
 * Works out a numeric launch state from the stored settings and the launching intent, on a
 * background task. Without an access token the result is state 1. Otherwise the task resolves the
 * URL-scheme info, reads and consumes any saved registration bundle, and reads the last selected
 * account and the switching flag. When URL-scheme info exists and the user is switching or has no
 * selection, a lone stored account is selected automatically. The result is then 2, 3 or 4,
 * depending on the selection, the switching flag and the saved bundle; state 3 first waits for the
 * account service to check the account.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.AppContext;
import unnamed.AsyncBoTask;
import unnamed.ContactSourceFactory;
import unnamed.ContactSourceType;
import unnamed.LaunchState;
import unnamed.LineAtAccountColumns;
import unnamed.LineAtAccountDao;
import unnamed.LocalSettingKey;
import unnamed.SettingsStore;
import unnamed.StringUtils;

public final class LoadAccountStateTask extends AsyncBoTask {
    private final Intent intent;
    private final String mid;
    /**
     * Used only for URL-scheme resolution; the switching decision below uses the stored flag, held
     * in a local of the same name.
     */
    private final boolean switchingLine;

    @Override
    protected final Object doWork() {
        return loadAccountState();
    }

    public LoadAccountStateTask(Intent intent, boolean switchingLine, String mid) {

        super();

        this.intent = intent;
        this.switchingLine = switchingLine;
        this.mid = mid;
    }

    private LaunchState loadAccountState() {
        boolean keepSwitching = false;
        SettingsStore settings = AppContext.getSettingsStore();
        // An empty token counts as absent, and the whole decision branches on it.
        boolean noAccessToken = StringUtils.isEmpty(settings.getAccessToken());
        String lastSelectedMid;
        boolean switchingLine;
        Bundle savedInstanceState;
        UrlSchemeInfo proxyInfo;
        if (!noAccessToken) {
            proxyInfo = AppContext.getUrlSchemeBo().resolve(this.intent, this.switchingLine, this.mid);
            // Loading the bundle also deletes it from settings, so a saved state is used for at
            // most one launch.
            savedInstanceState = loadSavedBundle();
            lastSelectedMid = settings.getString(LocalSettingKey.LAST_SELECTED_MID);
            switchingLine = settings.getBoolean(LocalSettingKey.IS_SWITCHING_LINE_AT_ACCOUNT);
            // Example: with URL-scheme info, the stored switching flag true and two accounts in
            // the table, the count is not 1, so switching stays on. With exactly one account, that
            // account is selected and the flag is cleared both in settings and locally. Without
            // URL-scheme info, this block is skipped and the stored values stand.
            if (proxyInfo != null && (switchingLine || StringUtils.isEmpty(lastSelectedMid))) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = ContactSourceFactory.openForRead(ContactSourceType.COMMON_MAIN);
                    cursor = LineAtAccountDao.getInstance().query(db);
                    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                        // The only account is selected automatically.
                        lastSelectedMid = LineAtAccountColumns.MID.getString(cursor);
                        settings.putString(LocalSettingKey.LAST_SELECTED_MID, lastSelectedMid);
                        settings.putBoolean(LocalSettingKey.IS_SWITCHING_LINE_AT_ACCOUNT, false);
                    } else {
                        keepSwitching = switchingLine;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // After an automatic selection, keepSwitching is still false, so switching ends.
                switchingLine = keepSwitching;
            }
        } else {
            switchingLine = false;
            lastSelectedMid = null;
            savedInstanceState = null;
            proxyInfo = null;
        }
        LaunchState state;
        if (noAccessToken) {
            state = new LaunchState(1, null, proxyInfo, null);
        } else if (StringUtils.isNotEmpty(lastSelectedMid)) {
            // With a selection and switching on, a saved bundle gives state 4, otherwise state 2.
            if (switchingLine) {
                if (savedInstanceState != null) {
                    state = new LaunchState(4, lastSelectedMid, proxyInfo, savedInstanceState);
                } else {
                    state = new LaunchState(2, lastSelectedMid, proxyInfo, null);
                }
            } else {
                state = new LaunchState(3, lastSelectedMid, proxyInfo, null);
                // Waits until the account service has checked the account.
                Context applicationContext = ApplicationHolder.getContext();
                ServiceConnectionWaiter waiter = new ServiceConnectionWaiter();
                LineAtAccountContextService.bindAccountService(applicationContext, waiter);
                try {
                    // The returned status is discarded, and any failure, including the ten-second
                    // connection timeout, is ignored; the call only blocks until the check ends.
                    waiter.getStatus();
                } catch (Throwable e) {
                }
                // Unbinds whether or not waiting succeeded.
                applicationContext.unbindService(waiter);
            }
        } else if (savedInstanceState != null) {
            state = new LaunchState(4, lastSelectedMid, proxyInfo, savedInstanceState);
        } else {
            state = new LaunchState(2, null, proxyInfo, null);
        }
        return state;
    }

    private static Bundle loadSavedBundle() {
        SettingsStore settings = AppContext.getSettingsStore();
        try {
            byte[] saved = settings.getBytes(LocalSettingKey.REGISTRATION_SAVED_INSTANCE_STATE);
            // A missing entry is still removed, so no key is left behind.
            if (saved == null) {
                settings.remove(LocalSettingKey.REGISTRATION_SAVED_INSTANCE_STATE);
                return null;
            }
            // The bytes are unmarshalled into a pooled Parcel, which is rewound to the start
            // before the Bundle reads it and is recycled in all cases.
            Parcel p = Parcel.obtain();
            Bundle b = new Bundle();
            try {
                p.unmarshall(saved, 0, saved.length);
                p.setDataPosition(0);
                b.readFromParcel(p);
            } finally {
                p.recycle();
            }
            settings.remove(LocalSettingKey.REGISTRATION_SAVED_INSTANCE_STATE);
            return b;
        } catch (Throwable th) {
            settings.remove(LocalSettingKey.REGISTRATION_SAVED_INSTANCE_STATE);
            return null;
        }
    }
}
