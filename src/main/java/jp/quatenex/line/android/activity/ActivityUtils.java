/*
 * Static helpers shared by activities: a startup gate that either sends the user to the launch
 * activity or prepares the window, a check that finishes the activity when an intent extra asks
 * for it, and a refresher for the push dialog. handleLineAtLaunch relies on isLineAtLaunchNeeded.
 * Its window path calls requestWindowFeature, which Android accepts only before content is set, so
 * callers must run it before setContentView. updatePushDialog reads PushState and the keyguard,
 * asks PushDialogManager to refresh, and may clear push history.
 */
package jp.quatenex.line.android.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import jp.quatenex.line.android.activity.pushdialog.PushDialogManager;
import jp.quatenex.line.android.activity.pushdialog.PushState;
import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.LoginManager;
import unnamed.PushHistoryManager;

/**
 * Activityのユーティリティクラス
 */
public final class ActivityUtils {

	/**
	 * LineAtLaunchActivityへ遷移する必要があるかどうか
	 */
	public static final boolean isLineAtLaunchNeeded() {
		// True when the main database needs an upgrade or the login manager says launch is
		// required; either condition alone is enough.
		return DatabaseManager.getOpenHelper(DbType.MAIN).isUpgradeRequired() || LoginManager.getInstance().isLaunchRequired();
	}
	
	/**
	 * LineAtLaunchActivityへの遷移が必要な場合は遷移してActivityを終了し、falseを返す。
	 * それ以外はウィンドウを設定してtrueを返す。
	 */
	public static final boolean handleLineAtLaunch(Activity activity) {
		if (ActivityUtils.isLineAtLaunchNeeded()) {
			// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing launch activity in
			// the task instead of stacking a new one; the caller is then finished so it does not
			// stay behind it.
			activity.startActivity(new Intent(activity, LineAtLaunchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			activity.finish();
			// False tells the caller to stop its own setup, because the activity is already
			// finishing.
			return false;
		} else {
			WindowManager.LayoutParams dlp = activity.getWindow().getAttributes();
			// The OR keeps the soft-input bits already set and adds always-hidden, so the keyboard
			// does not open when the window appears.
			activity.getWindow().setSoftInputMode(dlp.softInputMode |
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			return true;
		}
	}

	/**
	 * FINISH_ACTIVITYが指定された場合にActivityを終了する
	 */
	public static final void finishIfRequested(Activity activity, Intent intent) {
		// A missing extra defaults to false, so intents without it leave the activity running.
		if (intent.getBooleanExtra("FINISH_ACTIVITY", false)) {
			// Moving the task to the back before finishing sends the whole task behind other apps,
			// not just this activity.
			activity.moveTaskToBack(true);
			activity.finish();
		}
	}

	/**
	 * PushDialogの表示状態を更新します。
	 * スクリーンがロック状態、もしくはダイアログ表示中の場合は何も実行せずにreturnします。
	 * false     :ロック状態も考慮してUI状態を更新
	 * true      :ロック状態ではないと確定している場合に使用
	 */
	public static void updatePushDialog(boolean doNotCheckKeyguardState) {
		// PushDialog表示中、もしくは画面がロック状態の場合は何もせず終了
		if (!doNotCheckKeyguardState) {
			// With the check enabled, an active push dialog or a locked screen returns early, so
			// nothing is refreshed and no history is deleted.
			if (PushState.isActive()) {
				return;
			}
			KeyguardManager keyguardManager = (KeyguardManager) ApplicationHolder.getApplication().getSystemService(
					Context.KEYGUARD_SERVICE);
			// A null KeyguardManager is treated as unlocked.
			if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
				return;
			}
		}
		// PushDialogの表示状態の更新
		PushDialogManager.getInstance().updateDisplayState();

		// takePending is evaluated first, so it is called on every pass that reaches here, even
		// when doNotCheckKeyguardState is true. History is deleted asynchronously when a push was
		// pending or when the caller says the screen is unlocked.
		if (PushState.takePending() || doNotCheckKeyguardState) {
			PushHistoryManager pushHistoryManager = PushHistoryManager.getInstance();
			ApplicationHolder.getApplication();
			pushHistoryManager.deleteAllAsync();
		}
	}
}
