package com.linecorp.lineat.android.tips;

import android.content.Context;

import unnamed.LineAtPreferenceKey;
import unnamed.LineAtServices;
import unnamed.ServiceLocator;

public final class TutorialTipsHelper {

    private TutorialTipsHelper() {}

    public TutorialTipsHelper(byte marker) {
        this();
    }

    /**
     * The opened flag is written before the URL is opened, so it stays set even if opening fails
     * afterwards.
     */
    public static void openTips(Context context) {
        LineAtServices services = ServiceLocator.COMPANION;
        services.getMaSettings().put(LineAtPreferenceKey.TUTORIAL_TIPS_ALREADY_OPENED, true);
        LineAtServices urlServices = ServiceLocator.COMPANION;
        String tipsUrl = "line://ch/CHANNEL_ID/sp/#/tips";

        urlServices.getUrlScheme().open(context, tipsUrl);
    }
}
