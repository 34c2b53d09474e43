/*
 * Implements the tune binder interface by turning app events into Tune measurements. Shared static
 * state holds the lazily built Tune, the lifecycle state and the time of the last session
 * measurement. TuneUtils reads and writes this state. Every notification except measureSession
 * first triggers an automatic session measurement while the state is UNINITIALIZED or INITIALIZED,
 * then advances it to AUTO_MEASURE_SESSION_INVOKED. Private SharedPreferences remember the last
 * logged-in mid and whether checkExistingUser has run before.
 */
package com.linecorp.lineat.android.service.tune;

import android.content.Context;
import android.content.SharedPreferences;

import com.tune.Tune;
import com.tune.TuneEvent;

import jp.quatenex.line.android.Const;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CursorRow;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LineAtException;
import unnamed.ServiceAccessor;

public final class TuneService extends TuneServiceStub {
    private static final String PREFS_NAME = "service.tracking.LineAtTuneService";
    private static final String EVENT_START = "Start";
    private static final String EVENT_LOGIN = "Login";
    private static final String EVENT_REGISTER = "Register";
    private static final String KEY_LAST_MID = "last-mid";
    private static final String KEY_MAT_INITIALIZED = "mat-initialized";

    /**
     * Minimum gap between session measurements, 10 seconds, compared against
     * SystemClock.uptimeMillis.
     */
    private static final long MEASURE_INTERVAL_MILLIS = 10 * 1000L;

    public static final TuneUtils INSTANCE = new TuneUtils((byte) 0);

    /**
     * Process-wide and not persisted, so each new process starts again at UNINITIALIZED.
     */
    private static TuneState state = TuneState.UNINITIALIZED;

    /**
     * TuneInitializer runs on the first getValue, which also sets the state to INITIALIZED.
     */
    private static final Lazy tune = LazyKt.lazy(TuneInitializer.INSTANCE);

    /**
     * Starting at 0 means the first check compares the whole uptime against the interval.
     */
    private static long lastMeasureTime = 0L;

    public static final void setLastMeasureTime(long value) {
        lastMeasureTime = value;
    }

    public static final void setState(TuneState value) {
        state = value;
    }

    public static final TuneState getState() {
        return state;
    }

    public static final Lazy getTune() {
        return tune;
    }

    public static final long getLastMeasureTime() {
        return lastMeasureTime;
    }

    public static final long getMeasureInterval() {
        return MEASURE_INTERVAL_MILLIS;
    }

    private static TuneEvent createEvent(String event) {
        // Every event carries the application phase name as attribute 1.
        TuneEvent tuneEvent = new TuneEvent(event)
                .withAttribute1(Const.APP_PHASE.name());
        Intrinsics.checkExpressionValueIsNotNull(tuneEvent, "TuneEvent(event).withAtt…te1(Const.APP_PHASE.name)");
        return tuneEvent;
    }

    private static String findUserCid(String mid) {
        // Scans the account rows for the first one whose mid equals the argument and returns its
        // cid. The finally block closes the cursor on the return path too. No cursor, no match, or
        // a LineAtException each give null.
        CursorRow cursorRow = (CursorRow) ServiceAccessor.getAccountManager().query().getResult();
        if (cursorRow != null) {
            try {
                if (false) {
                    throw (LineAtException) null;
                } else {
                    if (cursorRow.moveToFirst()) {
                        do {
                            if (Intrinsics.areEqual(mid, cursorRow.getMid())) {
                                return cursorRow.getCid();
                            }
                        } while (cursorRow.moveToNext());
                    }
                }
            } catch (LineAtException ignored) {
                // A failed lookup is treated as no cid.
            } finally {
                cursorRow.close();
            }
            return (String) null;
        } else {
            return (String) null;
        }
    }

    @Override
    public final void checkExistingUser(int versionCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("checkIfExistUser");
        sb.append("(");
        sb.append(versionCode);
        sb.append(")");
        TuneState state = TuneUtils.getState();
        TuneState uninitialized = TuneState.UNINITIALIZED;
        // The state is read before getTune(). On the first call it is UNINITIALIZED, then the lazy
        // init inside getTune() sets INITIALIZED, and the next line overwrites that with
        // AUTO_MEASURE_SESSION_INVOKED.
        if (Intrinsics.areEqual(state, uninitialized)
                || Intrinsics.areEqual(TuneUtils.getState(), TuneState.INITIALIZED)) {
            TuneUtils.measureSessionIfDue(TuneUtils.getTune());
            TuneUtils.setState(TuneState.AUTO_MEASURE_SESSION_INVOKED);
        }

        Tune tune = TuneUtils.getTune();
        Context ctx = TuneUtils.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The first call ever only records the flag. From the second call on, a versionCode of
        // 1050000 marks the user as existing, but 1040000 does not, because the test is strictly
        // greater.
        if (prefs.getBoolean(KEY_MAT_INITIALIZED, false) == true) {
            // Only calls after the first one may mark the user as existing.
            if (versionCode > 1040000) {
                tune.setExistingUser(true);
            }
        } else {
            prefs.edit().putBoolean(KEY_MAT_INITIALIZED, true).apply();
        }
    }

    @Override
    public final void notifyLogin(final String mid) {
        StringBuilder sb = new StringBuilder();
        sb.append("notifyLogin");
        sb.append("(");
        sb.append(mid);
        sb.append(")");
        if (Intrinsics.areEqual(TuneUtils.getState(), TuneState.UNINITIALIZED)
                || Intrinsics.areEqual(TuneUtils.getState(), TuneState.INITIALIZED)) {
            TuneUtils.measureSessionIfDue(TuneUtils.getTune());
            TuneUtils.setState(TuneState.AUTO_MEASURE_SESSION_INVOKED);
        }
        Tune tune = TuneUtils.getTune();
        Context ctx = TuneUtils.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String lastMid = prefs.getString(KEY_LAST_MID, (String)null);
        // Events are measured only when the mid changes. Logging in twice with the same mid
        // records one event, and a null mid with no stored value records none.
        if (!Intrinsics.areEqual(mid, lastMid)) {
            String cid = TuneService.findUserCid(mid);
            if (cid == null) {
                cid = "";
            }

            // A missing cid becomes an empty string. For mid abc that gives the user ID
            // {mid=abc,cid=}, and attribute 3 is left off the event.
            tune.setUserId("{mid=" + mid + ",cid=" + cid + '}');
            TuneEvent loginEvent = TuneService.createEvent(TuneService.EVENT_LOGIN)
                    .withAttribute2(mid);
            if (cid.length() > 0) {
                loginEvent = loginEvent.withAttribute3(cid);
            }
            tune.measureEvent(loginEvent);
            // The mid is stored only after the event is measured.
            prefs.edit().putString(KEY_LAST_MID, mid).apply();
        }
    }

    @Override
    public final void measureSession() {
        // No state check here: the session is measured whenever the interval has passed, and the
        // state always ends as MEASURE_SESSION_INVOKED.
        TuneUtils.measureSessionIfDue(TuneUtils.getTune());
        TuneState state = TuneUtils.getState();
        if (!Intrinsics.areEqual(state, TuneState.MEASURE_SESSION_INVOKED)) {
            TuneUtils.setState(TuneState.MEASURE_SESSION_INVOKED);
        }
    }

    @Override
    public final void notifyRegistration(String mid) {
        StringBuilder sb = new StringBuilder();
        sb.append("notifyRegistration");
        sb.append("(");
        sb.append(mid);
        sb.append(")");
        if (Intrinsics.areEqual(TuneUtils.getState(), TuneState.UNINITIALIZED)
                || Intrinsics.areEqual(TuneUtils.getState(), TuneState.INITIALIZED)) {
            TuneUtils.measureSessionIfDue(TuneUtils.getTune());
            TuneUtils.setState(TuneState.AUTO_MEASURE_SESSION_INVOKED);
        }
        // Unlike login, registration has no duplicate check. Each call measures another Register
        // event.
        TuneEvent registerEvent = TuneService.createEvent(TuneService.EVENT_REGISTER)
                .withAttribute2(mid);
        TuneUtils.getTune().measureEvent(registerEvent);
    }

    @Override
    public final void notifyStart() {
         if (Intrinsics.areEqual(TuneUtils.getState(), TuneState.UNINITIALIZED)
                 || Intrinsics.areEqual(TuneUtils.getState(), TuneState.INITIALIZED)) {
            TuneUtils.measureSessionIfDue(TuneUtils.getTune());
            TuneUtils.setState(TuneState.AUTO_MEASURE_SESSION_INVOKED);
        }

        TuneEvent startEvent = TuneService.createEvent(TuneService.EVENT_START);
        TuneUtils.getTune().measureEvent(startEvent);
    }
}
