package com.linecorp.lineat.android.activity.account;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineat.android.LineAtProcessHelper;
import com.linecorp.lineat.android.bo.account.impl.LineAtAccountContextService;

import java.util.Collection;
import java.util.List;
import java.util.PriorityQueue;

import unnamed.AccountApi;
import unnamed.AccountApiFactory;
import unnamed.AccountDao;
import unnamed.AccountTable;
import unnamed.AsyncKeyValueStore;
import unnamed.Condition;
import unnamed.DatabaseManager;
import unnamed.DatabaseType;
import unnamed.ErrorType;
import rx.functions.Func1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LaunchCommandRequest;
import unnamed.LaunchCommandType;
import unnamed.LineAtException;
import unnamed.LineAtServices;
import unnamed.LineAtTracker;
import unnamed.LineatEventSender;
import rx.Observable;
import rx.Observable.Operator;
import unnamed.OptionalValue;
import unnamed.PreferenceKey;
import unnamed.RxAdapters;
import unnamed.RxUtils;
import unnamed.SetUtils;

/**
 * Runs one logout per intent. The login call's result is swapped for the stored last selected mid,
 * then performLogout runs. Failures reach ErrorReportAction and completion reaches
 * ClearErrorAction, and both post an ErrorEvent.
 */
public final class LogoutLineAppIntentService extends IntentService {
    public static final ConstructorMarker marker;
    private static String ignoreErrorExtra;
    private static String rebootRequiredExtra;
    private boolean ignoreError;
    private boolean rebootRequired;
    private static String serviceName;

    static {
        marker = new ConstructorMarker((byte) 0);
        serviceName = ".LogoutIntentService";
        ignoreErrorExtra = "isIgnoreError";
        rebootRequiredExtra = "isRebootRequired";
    }

    /**
     * The default here matches the extra's default in onHandleIntent, so restart is on unless the
     * intent turns it off.
     */
    public LogoutLineAppIntentService() {
        super(serviceName);
        rebootRequired = true;
    }

    public static final OptionalValue getLastSelectedMid() {
        OptionalValue ofNullable = OptionalValue.ofNullable(
            LineAtServices.getSettings().getString(PreferenceKey.LAST_SELECTED_MID));
        Intrinsics.checkExpressionValueIsNotNull(ofNullable, "Optional.ofNullable(comm\u2026gsKey.LAST_SELECTED_MID))");
        return ofNullable;
    }

    /**
     * An absent value writes null, so the key ends up matching the captured state in both cases.
     */
    public static final void restoreLastSelectedMid(OptionalValue lastSelectedMid) {
        if (lastSelectedMid.isPresent()) {
            LineAtServices.getSettings().putString(PreferenceKey.LAST_SELECTED_MID, (String) lastSelectedMid.get());
        } else {
            LineAtServices.getSettings().putString(PreferenceKey.LAST_SELECTED_MID, null);
        }
    }

    public static final boolean isIgnoreError(LogoutLineAppIntentService service) {
        return service.ignoreError;
    }

    public static final String getServiceName() {
        return serviceName;
    }

    /**
     * Both extras are read back in onHandleIntent. A missing ignoreError reads as false, and a
     * missing reboot flag reads as true.
     */
    public static final Intent createIntent(Context context, boolean ignoreError, boolean rebootAfterLogout) {
        Intent putExtra = new Intent(context, LogoutLineAppIntentService.class).putExtra(ignoreErrorExtra, ignoreError).putExtra(rebootRequiredExtra, rebootAfterLogout);
        Intrinsics.checkExpressionValueIsNotNull(putExtra, "Intent(context, LogoutLi\u2026QUIRED, isRebootRequired)");
        return putExtra;
    }

    /**
     * The tracker send runs first. If it fails, the error is wrapped as CHANNEL_LOGOUT_ERROR and
     * nothing local has been cleared yet. ignoreError only covers the two cTrack calls near the
     * end; every earlier failure propagates.
     */
    public static final void performLogout(LogoutLineAppIntentService service) throws Throwable {
        try {
            new LineAtTracker(service.getApplicationContext(), "YOUR_CHANNEL_ID").start().send();
        } catch (Throwable error) {
            throw ((Throwable) new LineAtException(ErrorType.CHANNEL_LOGOUT_ERROR, error));
        }
        // Maps the account cursor to non-empty ids and removes each id's login timestamp.
        RxUtils.subscribe(RxAdapters.toSingle(LineAtServices.getAccountContext().getAccountCursor()).map((Func1) CursorToStringList.INSTANCE), (Function1) DeleteLoginTimestampsAction.INSTANCE, (Function1) LogoutCompleteAction.INSTANCE, null, 4);
        // LAST_SELECTED_MID is cleared here. If a later step throws, LogoutObserver writes back
        // the value captured before logout.
        LineAtServices.getSettings().removeAll(SetUtils.setOf(new PreferenceKey[]{PreferenceKey.CMS_ACCESS_TOKEN, PreferenceKey.CMS_REFRESH_TOKEN, PreferenceKey.CMS_EXPIRED, PreferenceKey.REGION_CODE,
            PreferenceKey.NOTICE_UNREAD_COUNT, PreferenceKey.UDID, PreferenceKey.LAST_SELECTED_MID,
            PreferenceKey.USER_LANGUAGE_CODE, PreferenceKey.REGION_CODE_TIMESTAMP}));
        AsyncKeyValueStore settings = LineAtServices.getSettings();
        // Only the head of the queue is checked, so a FORCE_TO_LOGOUT further back is left queued.
        PriorityQueue<LaunchCommandRequest> priorityQueue = (PriorityQueue) LaunchCommandRequest.loadRequests(settings, PreferenceKey.LAUNCH_COMMAND_REQUESTS).getValue();
        LaunchCommandRequest peek = priorityQueue.peek();
        LaunchCommandType launchCommandType;
        if (peek != null) {
            launchCommandType = peek.getCommand();
        } else {
            launchCommandType = null;
        }
        // A pending force-logout command is done once the logout has run
        if (launchCommandType != null && Intrinsics.areEqual(launchCommandType, LaunchCommandType.FORCE_TO_LOGOUT)) {
            priorityQueue.poll();
            LaunchCommandRequest.enqueueRequests(settings, PreferenceKey.LAUNCH_COMMAND_REQUESTS, (Collection) priorityQueue).getValue();
        }
        List<Condition> build = Condition.newBuilder().where(AccountTable.eatColumn, null).build();
        SQLiteDatabase database = DatabaseManager.getWritableDatabase(DatabaseType.COMMON_MAIN);
        AccountDao.getInstance().delete(database, build);
        LineAtAccountContextService.resetAccountState();
        LineatEventSender cTrack = LineAtServices.getCTrack();
        // With ignoreError set, a failure here is swallowed and the next call still runs. Without
        // it, the first failure aborts and the restart below is skipped.
        try {
            cTrack.primary().getValue();
        } catch (LineAtException e) {
            if (!service.ignoreError) {
                throw (Throwable) e;
            }
        }
        try {
            cTrack.secondary().getValue();
        } catch (LineAtException e2) {
            if (!service.ignoreError) {
                throw (Throwable) e2;
            }
        }
        // The restart is the last step, reached only when nothing above threw.
        if (service.rebootRequired) {
            LineAtProcessHelper.restartApp();
        }
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // These defaults match the constructor and createIntent: no error ignoring, and restart
        // on.
        this.ignoreError = intent.getBooleanExtra(ignoreErrorExtra, false);
        this.rebootRequired = intent.getBooleanExtra(rebootRequiredExtra, true);
        AccountApi create = AccountApiFactory.create();
        String name = LineAtServices.getSettings().getCmsAccessTokenSync();
        Intrinsics.checkExpressionValueIsNotNull(name, "commonSettings.cmsAccessTokenSync");
        String string = LineAtServices.getSettings().getString(PreferenceKey.UDID);
        Intrinsics.checkExpressionValueIsNotNull(string, "commonSettings.getString(CommonSettingsKey.UDID)");
        // Operator order matters. Login errors are first mapped to an empty value, or to a
        // LineAtException. That value is then replaced by the last selected mid, and only then
        // does logout run.
        Observable lift = create.login(name, string).lift((Operator) new SafeObserverTransformer(this));
        Intrinsics.checkExpressionValueIsNotNull(lift, "lift { observer ->\n     \u2026        }\n        }\n    }");
        lift = lift.lift((Operator) new ResultTransformer(this));
        Intrinsics.checkExpressionValueIsNotNull(lift, "lift { observer ->\n     \u2026        }\n        }\n    }");
        lift = lift.lift((Operator) new LogoutTransformer(this));
        Intrinsics.checkExpressionValueIsNotNull(lift, "lift { observer ->\n     \u2026        }\n        }\n    }");
        // Errors post an ErrorEvent carrying the exception, and completion posts one with a null
        // error.
        RxUtils.subscribe(lift, null, (Function1) ErrorReportAction.INSTANCE, (Function0) ClearErrorAction.INSTANCE, 1);
    }
}
