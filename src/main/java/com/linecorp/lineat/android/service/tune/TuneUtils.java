/*
 * Gives static access to TuneService's shared state and supplies the Android context and device ID
 * that tune setup needs. getTune reads TuneService's lazy property, which builds and initializes
 * Tune on first access. measureSessionIfDue throttles session measurement by device uptime.
 */
package com.linecorp.lineat.android.service.tune;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.linecorp.lineat.android.LineAtApplicationHolder;
import com.tune.Tune;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class TuneUtils {
    private static final KProperty[] PROPERTIES = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TuneUtils.class), "tune", "getTune()Lcom/tune/Tune;"))};

    private TuneUtils() {
    }

    public TuneUtils(byte marker) {
        this();
    }

    public static final TuneState getState() {
        return TuneService.getState();
    }

    public static final void setState(TuneState value) {
        TuneService.setState(value);
    }

    /**
     * With lastMeasureTime at 20000 and now at 25000, the gap is 5000, below 10000, so nothing
     * happens. At 30000 the session is measured and 30000 is recorded. The time is recorded before
     * measureSession is called.
     */
    public static final void measureSessionIfDue(Tune tune) {
        long now = SystemClock.uptimeMillis();
        if (now - TuneService.getLastMeasureTime() >= TuneService.getMeasureInterval()) {
            TuneService.setLastMeasureTime(now);
            tune.measureSession();
        }
    }

    public static final Tune getTune() {
        // The first call runs TuneInitializer, so reading the instance can also change the state.
        Lazy tune = TuneService.getTune();
        return (Tune) tune.getValue();
    }

    public static final Context getContext() {
        return getApplicationContext();
    }

    public static final String getAndroidId() {
        Context ctx = getApplicationContext();
        ContentResolver resolver = ctx.getContentResolver();
        String androidId = Settings.Secure.getString(resolver, "android_id");
        // The Kotlin intrinsic throws if the setting returns null, so callers never receive null.
        Intrinsics.checkExpressionValueIsNotNull(androidId, "Settings.Secure.getStrin…ttings.Secure.ANDROID_ID)");
        return androidId;
    }

    private static Context getApplicationContext() {
        // The application context comes from the holder's singleton. A null context fails at the
        // check below instead of being returned.
        Context context = LineAtApplicationHolder.getInstance().getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "lineAtApplication.applicationContext");
        return context;
    }
}
