/*
 * Runs three one-time steps in order: a listener-driven update of the user database, a full
 * sticker fetch, and a member sync. Each step reads its app-settings flag, sleeps 5 s before
 * working, and sets the flag when done. Each step sits in its own try, so a failure is recorded
 * and the next step still runs. getErrors and isSuccessful read the collected errors after run.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.model.YesNoFlag;

import unnamed.StickerFileFetcher;
import unnamed.TaskListenerHub;
import unnamed.BlockingCallback;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ChatNotifier;
import unnamed.AppContext;
import unnamed.AppSettingsStore;
import unnamed.AppSettingKey;

final class AccountInitializer implements Runnable {

    /**
     * Holds each throwable caught by run, in step order; the list is synchronized.
     */
    private final List errors = Collections.synchronizedList(new ArrayList());
    /**
     * Name of the user database that the first step opens for writing.
     */
    private final String databaseName;

    AccountInitializer(String databaseName) {
        this.databaseName = databaseName;
    }

    @Override
    public final void run() {
        // 連絡先を同期する
        try {
            final AppSettingsStore e = AppContext.getAppSettings();
            final boolean isFinished = e.getBoolean(AppSettingKey.INIT_CONTACT_IS_FINISHED, false);
            // Registers a blocking callback and waits up to 60 s for it. An exception result
            // aborts the step before the database is touched, and the flag stays unset.
            if (!isFinished) {
                Thread.sleep(5000L);
                try {
                    final BlockingCallback runable = new BlockingCallback();
                    TaskListenerHub.getInstance();
                    TaskListenerHub.register(runable);
                    runable.awaitTimeout(60000L, TimeUnit.MILLISECONDS);
                    final Exception e2 = runable.getResult();
                    if (e2 != null) {
                        throw e2;
                    }
                } catch (Exception e2) {
                    throw e2;
                }
                final SQLiteDatabase openOrCreateUserDatabase = DatabaseManager.getWritableDatabase(this.databaseName, DbType.MAIN);
                // Both ChatNotifier updates commit together; endTransaction in finally rolls back
                // if either one throws.
                openOrCreateUserDatabase.beginTransaction();
                try {
                    ChatNotifier.updateAll(openOrCreateUserDatabase, true);
                    ChatNotifier.updateAllStatus(openOrCreateUserDatabase, YesNoFlag.NO);
                    openOrCreateUserDatabase.setTransactionSuccessful();
                } finally {
                    openOrCreateUserDatabase.endTransaction();
                }
            }
            e.setBoolean(AppSettingKey.INIT_CONTACT_IS_FINISHED, true);
        } catch (Throwable t) {
            // Recording instead of rethrowing lets the sticker and member steps run even when this
            // step fails.
            this.errors.add(t);
        }
        // スタンプを同期する
        try {
            final AppSettingsStore e3 = AppContext.getAppSettings();
            final boolean b = e3.getBoolean(AppSettingKey.INIT_ALL_STICON_IS_FINISHED, false);
            if (!b) {
                Thread.sleep(5000L);
                try {
                    StickerFileFetcher.getInstance();
                    StickerFileFetcher.fetchAll();
                } catch (Exception e4) {
                    throw e4;
                }
            }
            e3.setBoolean(AppSettingKey.INIT_ALL_STICON_IS_FINISHED, true);
        } catch (Throwable t2) {
            this.errors.add(t2);
        }
        // 새로운 참여중인 채팅방을 동기화한다.
        try {
            final AppSettingsStore e5 = AppContext.getAppSettings();
            final boolean b2 = e5.getBoolean(AppSettingKey.INIT_MEMBERS_IS_FINISHED, false);
            if (!b2) {
                Thread.sleep(5000L);
                try {
                    // Reads the stored access token and the current account id at the moment of
                    // the call.
                    AppContext.getMemberService().syncMembers(AppContext.getSettingsStore().getAccessToken(), AppContext.getAccountService().getCurrentMid());
                } catch (Exception e6) {
                    throw e6;
                }
            }
            e5.setBoolean(AppSettingKey.INIT_MEMBERS_IS_FINISHED, true);

        } catch (Throwable t3) {
            this.errors.add(t3);
        }
    }

    /**
     * Returns a snapshot array, which is empty when no step failed.
     */
    final Throwable[] getErrors() {
        return (Throwable[]) this.errors.toArray(new Throwable[this.errors.size()]);
    }

    /**
     * True when no step recorded an error; steps skipped because their flag was already set count
     * as successful.
     */
    final boolean isSuccessful() {
        return this.errors.isEmpty();
    }
}
