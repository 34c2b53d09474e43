/*
 * Opens the tips page: it first stores true for the tips-already-opened setting, then asks the URL
 * scheme service to open a fixed tips URL in the given context.
 */
package com.linecorp.lineat.android.tips;

import android.content.Context;

import unnamed.AppContext;
import unnamed.SettingKey;

public final class TutorialTipsHelper {

    private TutorialTipsHelper() {}

    public TutorialTipsHelper(byte marker) {
        this();
    }

    public static void openTips(Context context) {
        // The flag is written before the open call, so it stays set even if opening the URL fails.
        AppContext.getSettings().putBoolean(SettingKey.TUTORIAL_TIPS_ALREADY_OPENED, true);
        String tipsUrl = "line://ch/CHANNEL_ID/sp/#/tips";

        AppContext.getUrlSchemeService().openUrl(context, tipsUrl);
    }
}
