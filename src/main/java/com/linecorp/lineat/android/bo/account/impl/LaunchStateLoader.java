/*
 * Background task that chooses the launch state from stored settings and the launching intent.
 * With no stored access token it returns state 1 with every other field null. Otherwise it parses
 * URL-scheme info, restores and removes a saved registration Bundle, and auto-selects the only
 * stored account when a switch is pending or no account is selected. The state then depends on
 * whether an account is selected, whether a switch is still pending, and whether a bundle was
 * restored.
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

import unnamed.StringUtils;
import unnamed.ServiceRegistry;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.AccountTable;
import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.LaunchState;
import unnamed.SettingsStore;
import unnamed.SettingKey;

public final class LaunchStateLoader extends AbstractLineAtTask
{
    /**
     * Passed unchanged, with intent and source, to the URL-scheme parser.
     */
    private final boolean forceRefresh;
    private final Intent intent;
    private final String source;

    @Override
    protected final Object execute2() {
        return buildLaunchState();
    }

    public LaunchStateLoader(Intent paramIntent, boolean paramBoolean, String paramString)
    {
        this.intent = paramIntent;
        this.forceRefresh = paramBoolean;
        this.source = paramString;
    }

    private LaunchState buildLaunchState()
    {
        LaunchState localLaunchState;

        SettingsStore localSettingsStore = AppContext.getSettingsStore();
        UrlSchemeInfo localUrlSchemeInfo;
        Bundle localBundle;

        // An empty stored access token skips intent parsing, bundle loading and the database
        // query.
        boolean bool1 = StringUtils.isEmpty(localSettingsStore.getAccessToken());
        boolean bool2;
        String str2;
        if (!bool1)
        {
            localUrlSchemeInfo = AppContext.getUrlSchemeParser().createInfo(this.intent, this.forceRefresh, this.source);

            // Consumes the saved state on every launch that has a token, whichever state is chosen
            // below.
            localBundle = loadSavedBundle();

            str2 = localSettingsStore.getLastSelectedMid();

            bool2 = localSettingsStore.getBoolean(SettingKey.IS_SWITCHING_LINE_AT_ACCOUNT);
            // Auto-selection needs parsed URL-scheme info and either a pending switch or no
            // selected account. Exactly one stored row is required; with zero or several rows
            // nothing changes.
            if ((localUrlSchemeInfo != null) && (bool2 || StringUtils.isEmpty(str2))) {
                Cursor localCursor = null;
                try {
                    SQLiteDatabase commonDb = DatabaseManager.openDatabase(DbType.COMMON_MAIN);
                    localCursor = ServiceRegistry.getSyncService().queryAll(commonDb);
                    if ((localCursor.getCount() == 1) && (localCursor.moveToFirst())) {
                        String str1 = AccountTable.MID.getString(localCursor);
                        // Persists the single account as selected and clears the pending-switch
                        // flag. The locals are updated too, so the decision below sees the new
                        // selection.
                        localSettingsStore.putString(SettingKey.LAST_SELECTED_MID, str1);
                        localSettingsStore.putBoolean(SettingKey.IS_SWITCHING_LINE_AT_ACCOUNT, false);

                        bool2 = false;
                        str2 = str1;
                    }
                }
                finally {
                    // The cursor is closed even if reading the row throws.
                    if (localCursor != null) {
                        localCursor.close();
                    }
                }
            }
        }
        else {
            bool2 = false;
            str2 = null;
            localUrlSchemeInfo = null;
            localBundle = null;
        }

        // Worked cases: no token gives 1. A selected account with a restored bundle gives 3. A
        // pending switch without a bundle gives 1 and keeps the account. No switch and no bundle
        // gives 2. No account gives 3 with a bundle and 1 without.
        if (bool1)
        {
            localLaunchState = new LaunchState(1, null, null, null);
        }
        else if (StringUtils.isNotEmpty(str2))
        {
            if (bool2)
            {
                if (localBundle != null)
                    localLaunchState = new LaunchState(3, str2, localUrlSchemeInfo, localBundle);
                else
                    localLaunchState = new LaunchState(1, str2, localUrlSchemeInfo, null);
            }
            else {
                if (localBundle != null)
                    localLaunchState = new LaunchState(3, str2, localUrlSchemeInfo, localBundle);
                else {
                    localLaunchState = new LaunchState(2, str2, localUrlSchemeInfo, null);
                }

                // Only on the non-switching path is the account service bound and checkAccount
                // called, waiting up to 10 s for the connection. The result code and any error are
                // discarded, and the service is unbound afterwards.
                Context context = ApplicationHolder.getApplication();
                RemoteServiceConnection localRemoteServiceConnection = new RemoteServiceConnection();
                LineAtAccountContextService.bindAccountService(context, localRemoteServiceConnection);
                try {
                        localRemoteServiceConnection.fetchStatus();
                } catch (Throwable localThrowable) {
                }
                context.unbindService(localRemoteServiceConnection);
            }
        }
        else if (localBundle != null) {
            localLaunchState = new LaunchState(3, str2, localUrlSchemeInfo, localBundle);
        } else {
            localLaunchState = new LaunchState(1, null, localUrlSchemeInfo, null);
        }

        return localLaunchState;
    }

    /**
     * Rebuilds a Bundle from the bytes stored under REGISTRATION_SAVED_INSTANCE_STATE by way of a
     * Parcel. The finally removes the key whether the bytes were absent, parsed or unreadable, so
     * a saved state is used at most once; any error returns null.
     */
    private static Bundle loadSavedBundle()
    {
        SettingsStore localSettingsStore = AppContext.getSettingsStore();
        try
        {
            byte[] arrayOfByte = localSettingsStore.getBytes(SettingKey.REGISTRATION_SAVED_INSTANCE_STATE);
            Bundle localBundle;
            if (arrayOfByte != null)
            {
                Parcel localParcel = Parcel.obtain();
                try {
                    localParcel.unmarshall(arrayOfByte, 0, arrayOfByte.length);
                    // unmarshall leaves the position at the end of the data, so it is reset to 0
                    // before readFromParcel.
                    localParcel.setDataPosition(0);
                    localBundle = new Bundle();
                    localBundle.readFromParcel(localParcel);
                } finally {
                    localParcel.recycle();
                }

                return localBundle;
            }
        }
        catch (Throwable localThrowable) {
        }
        finally {
            localSettingsStore.remove(SettingKey.REGISTRATION_SAVED_INSTANCE_STATE);
        }
        return null;
    }
}
