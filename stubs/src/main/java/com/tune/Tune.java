// Stand-in for the Tune attribution SDK's com.tune.Tune: keeps the settings it is given and sends nothing.
package com.tune;

import android.content.Context;

public class Tune {
    private static Tune instance;

    private final Context context;
    private final String advertiserId;
    private final String conversionKey;
    private String googleAdvertisingId;
    private boolean limitAdTracking;
    private String androidId;
    private boolean existingUser;
    private String userId;

    private Tune(Context context, String advertiserId, String conversionKey) {
        this.context = context;
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
    }

    public static synchronized Tune init(Context context, String advertiserId, String conversionKey) {
        if (instance == null) {
            instance = new Tune(context, advertiserId, conversionKey);
        }
        return instance;
    }

    public void setGoogleAdvertisingId(String adId, boolean isLATEnabled) {
        this.googleAdvertisingId = adId;
        this.limitAdTracking = isLATEnabled;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setExistingUser(boolean existing) {
        this.existingUser = existing;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void measureSession() {
    }

    public void measureEvent(TuneEvent event) {
    }
}
