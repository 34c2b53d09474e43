/*
 * IntentService that logs the current account out. onHandleIntent copies the ignoreError and
 * rebootRequired flags from the intent into instance fields and then builds an RxJava 1 chain. In
 * that chain the CMS logout call feeds AccountTokenObserver, which decides which errors stop the
 * logout; ResultObserver then swaps the response for the last selected mid, and LogoutObserver
 * runs performLogout and restores that mid on failure. The observers read the flags through the
 * service instance held by each transformer, so the fields must be set before the chain is built.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineat.android.LineAtProcessHelper;
import com.linecorp.lineat.android.bo.account.impl.LineAtAccountContextService;

import java.util.Arrays;
import java.util.Optional;

import unnamed.AccountTable;
import unnamed.AppContext;
import unnamed.CmsErrorType;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.LineAtCmsServiceHolder;
import unnamed.ServiceControl;
import unnamed.ServiceLocator;
import unnamed.SettingKey;
import unnamed.StoreKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LineAtException;
import rx.Observable;
import rx.Observable.Operator;
import unnamed.RxUtils;

public final class LogoutLineAppIntentService extends IntentService {
    public static final ConstructorMarker marker;
    /**
     * Intent extra keys shared by createIntent and onHandleIntent; both sides must use the same
     * strings for the flags to arrive.
     */
    private static String ignoreErrorExtra;
    private static String rebootRequiredExtra;
    /**
     * Per-intent flags written by onHandleIntent and read by performLogout and
     * AccountTokenObserver.
     */
    private boolean ignoreError;
    private boolean rebootRequired;
    /**
     * Also passed to IntentService as the worker name by the constructor.
     */
    private static String serviceName;

    static {
        marker = new ConstructorMarker((byte) 0);
        serviceName = ".LogoutIntentService";
        ignoreErrorExtra = "isIgnoreError";
        rebootRequiredExtra = "isRebootRequired";
    }

    public LogoutLineAppIntentService() {
        super(serviceName);
        // Defaults to true, matching the default onHandleIntent uses when the extra is absent.
        rebootRequired = true;
    }

    public static final Optional getLastSelectedMid() {
        // Optional.ofNullable gives an empty Optional when no mid is stored.
        Optional ofNullable = Optional.ofNullable(
            AppContext.getSettings().getString(SettingKey.LAST_SELECTED_MID));
        Intrinsics.checkExpressionValueIsNotNull(ofNullable, "Optional.ofNullable(comm\u2026gsKey.LAST_SELECTED_MID))");
        return ofNullable;
    }

    public static final void restoreLastSelectedMid(Optional lastSelectedMid) {
        // An empty Optional writes null, so restoring after a logout that had no selected mid
        // stores null.
        if (lastSelectedMid.isPresent()) {
            AppContext.getSettings().putString(SettingKey.LAST_SELECTED_MID, (String) lastSelectedMid.get());
        } else {
            AppContext.getSettings().putString(SettingKey.LAST_SELECTED_MID, null);
        }
    }

    public static final boolean isIgnoreError(LogoutLineAppIntentService service) {
        return service.ignoreError;
    }

    public static final String getServiceName() {
        return serviceName;
    }

    public static final Intent createIntent(Context context, boolean ignoreError, boolean rebootAfterLogout) {
        // The extras use the keys onHandleIntent reads; rebootAfterLogout ends up in
        // rebootRequired.
        Intent putExtra = new Intent(context, LogoutLineAppIntentService.class).putExtra(ignoreErrorExtra, ignoreError).putExtra(rebootRequiredExtra, rebootAfterLogout);
        Intrinsics.checkExpressionValueIsNotNull(putExtra, "Intent(context, LogoutLi\u2026QUIRED, isRebootRequired)");
        return putExtra;
    }

    /**
     * The channel logout runs first. If it fails, the error is wrapped as CHANNEL_LOGOUT_ERROR and
     * nothing local has been cleared yet. ignoreError only covers the two service-control calls near
     * the end; every earlier failure propagates.
     */
    public static final void performLogout(LogoutLineAppIntentService service) throws Throwable {
        try {
            ServiceLocator.getInstance().getChannelService().logout().get();
        } catch (Throwable error) {
            throw ((Throwable) new LineAtException(CmsErrorType.CHANNEL_LOGOUT_ERROR, error));
        }
        // LAST_SELECTED_MID is among the removed keys. This is why LogoutObserver restores the mid
        // it captured earlier if any later step throws.
        AppContext.getSettings().removeAll(Arrays.asList(new StoreKey[]{SettingKey.CMS_ACCESS_TOKEN, SettingKey.CMS_REFRESH_TOKEN, SettingKey.REGION_CODE,
            SettingKey.NOTICE_UNREAD_COUNT, SettingKey.UDID, SettingKey.LAST_SELECTED_MID,
            SettingKey.USER_LANGUAGE_CODE, SettingKey.REGION_CODE_TIMESTAMP}));
        SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.COMMON_MAIN);
        // Only account rows whose EAT column is NULL are deleted; rows with a value in EAT remain.
        database.delete(AccountTable.TABLE.name, AccountTable.EAT.name + " IS NULL", null);
        LineAtAccountContextService.resetAccountState();
        ServiceControl cTrack = AppContext.getServiceControl();
        try {
            // refresh is awaited before start. With ignoreError set, a failed refresh still lets
            // start run. Only LineAtException is caught here, so other exceptions propagate
            // whatever the flag.
            cTrack.refresh().await();
        } catch (LineAtException e) {
            if (!service.ignoreError) {
                throw (Throwable) e;
            }
        }
        try {
            cTrack.start().await();
        } catch (LineAtException e2) {
            if (!service.ignoreError) {
                throw (Throwable) e2;
            }
        }
        // This is reached only when no step threw or each failure was ignored, so a failed logout
        // never restarts the app.
        if (service.rebootRequired) {
            LineAtProcessHelper.restartApp();
        }
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // The flags are read first because the observers built below read them from this instance.
        this.ignoreError = intent.getBooleanExtra(ignoreErrorExtra, false);
        this.rebootRequired = intent.getBooleanExtra(rebootRequiredExtra, true);
        // checkExpressionValueIsNotNull throws IllegalStateException on a null token or UDID, so
        // the service fails before any network call when either one is missing.
        String name = AppContext.getSettings().getAccessToken();
        Intrinsics.checkExpressionValueIsNotNull(name, "commonSettings.cmsAccessTokenSync");
        String string = AppContext.getSettings().getString(SettingKey.UDID);
        Intrinsics.checkExpressionValueIsNotNull(string, "commonSettings.getString(CommonSettingsKey.UDID)");
        // fromCallable defers the CMS logout until subscription, and a null response becomes an
        // empty Optional.
        Observable lift = Observable.fromCallable(() -> Optional.ofNullable(LineAtCmsServiceHolder.getService().logout(name, string).execute())).lift((Operator) new SafeObserverTransformer(this));
        Intrinsics.checkExpressionValueIsNotNull(lift, "lift { observer ->\n     \u2026        }\n        }\n    }");
        // Each lift wraps the subscriber beneath it, so upstream events pass through
        // AccountTokenObserver, then ResultObserver, then LogoutObserver.
        lift = lift.lift((Operator) new ResultTransformer(this));
        Intrinsics.checkExpressionValueIsNotNull(lift, "lift { observer ->\n     \u2026        }\n        }\n    }");
        lift = lift.lift((Operator) new LogoutTransformer(this));
        Intrinsics.checkExpressionValueIsNotNull(lift, "lift { observer ->\n     \u2026        }\n        }\n    }");
        // Subscribing here starts the chain; ErrorReportAction receives any error that reaches the
        // end.
        RxUtils.subscribe(lift, null, (Function1) ErrorReportAction.INSTANCE, (Function0) ClearErrorAction.INSTANCE, 1);
    }
}
