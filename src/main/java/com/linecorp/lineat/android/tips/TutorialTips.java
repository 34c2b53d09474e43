/*
 * Static entry point that marks the tips as opened and opens the tips page by delegating to
 * TutorialTipsHelper.openTips.
 */
package com.linecorp.lineat.android.tips;

import android.content.Context;

public final class TutorialTips {

    public static final void openTips(Context context) {
        TutorialTipsHelper.openTips(context);
    }

    public static final TutorialTipsHelper Companion = new TutorialTipsHelper((byte) 0);
}
