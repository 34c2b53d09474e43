/*
 * Static launch helpers that read and write shared settings through ServiceLocator.
 * checkFirstLaunch treats a missing FIRST_LAUNCH_AFTER_INSTALLATION value as a first launch. In
 * that case it stores the current time and clears the saved launch commands and the URL-scheme
 * cache. registerLaunchCommands loads saved requests and subscribes a LaunchCommandListener with
 * the UI handler. waitMinimumSplash blocks the calling thread, and createMessageDialog delegates
 * to LaunchHelperCompanion.
 */
package com.linecorp.lineat.android.activity;

import android.os.Handler;

import java.util.PriorityQueue;

import unnamed.AppDialog;
import unnamed.ServiceLocator;
import unnamed.PreferenceKey;
import unnamed.PreferenceReader;
import unnamed.LaunchCommandRequest;
import kotlin.jvm.functions.Function1;

/**
 * 起動処理のヘルパークラス。
 * Companionオブジェクト相当を保持する。
 */
public final class LaunchHelper {

    public static final LaunchHelperCompanion companion = new LaunchHelperCompanion((byte) 0);

    /**
     * 初回起動判定を行い、初回起動時は起動日時を保存して起動コマンドとURLスキームの情報をクリアする。
     */
    public static void checkFirstLaunch() {
        // -1 is the default when the key is absent, while a stored value is a currentTimeMillis
        // reading and so non-negative; a negative read therefore means no time was recorded.
        long claimTimestamp = PreferenceReader.of(ServiceLocator.services.getSettings()).getLong(PreferenceKey.FIRST_LAUNCH_AFTER_INSTALLATION, -1L);

        boolean firstLaunch = claimTimestamp < 0 ? true : false;
        if (firstLaunch) {
            ServiceLocator.services.getSettings().putLong(PreferenceKey.FIRST_LAUNCH_AFTER_INSTALLATION, System.currentTimeMillis());

            ServiceLocator.services.getLaunchCommands().clear();
            ServiceLocator.services.getUrlSchemeCache().clear();
        }
    }

    /**
     * 保存済みのLaunchコマンドリクエストを読み込み、ハンドラに渡す。
     *
     * @param pendingCommandHandler コマンドに対する対応ハンドラ
     * @param uiHandler             UIハンドラ
     */
    public static void registerLaunchCommands(Function1<? super PriorityQueue<LaunchCommandRequest>, Void> pendingCommandHandler, Handler uiHandler) {
        // Reads the requests stored under LAUNCH_COMMAND_REQUESTS and hands them to a
        // LaunchCommandListener that wraps pendingCommandHandler.
        LaunchCommandRequest.loadRequests(PreferenceReader.of(ServiceLocator.services.getSettings()), PreferenceKey.LAUNCH_COMMAND_REQUESTS).subscribe(new LaunchCommandListener(pendingCommandHandler), uiHandler);
    }

    /**
     * 開始時刻から2500ミリ秒経過するまでウェイトする。
     *
     * @param startTimestamp 開始時のタイムスタンプ
     */
    public static void waitMinimumSplash(long startTimestamp) {
        // Remaining wait is 2500 minus the elapsed time. For example, a start 1000 ms ago gives
        // 1500 ms of sleep, and a start 3000 ms ago gives -500 and no sleep.
        long interval = 2500 - (System.currentTimeMillis() - startTimestamp);
        if (interval > 0) {
            try {
                // An interrupt ends the wait early and is swallowed, and catching it clears the
                // thread's interrupted status.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * メッセージダイアログを生成する。
     *
     * @param activity アクティビティ
     * @param request  Launchリクエスト
     * @return メッセージダイアログ
     */
    public static final AppDialog createMessageDialog(LineAtLaunchActivity activity, LaunchCommandRequest request) {
        return LaunchHelperCompanion.createMessageDialog(activity, request);
    }

}
