/*
 * Click handler for the tips view's new-tutorial entry. While the activity is still alive, it
 * records a tap event, opens the in-app tutorial activity and removes the tips overlay.
 */
package com.linecorp.lineat.android.tips;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.linecorp.lineat.android.activity.tutorial.LineAtNewInAppTutorialActivity;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class NewTutorialClickListener implements View.OnClickListener {


    final TipsOverlay owner;

    @Override
    public final void onClick(View it) {
        FragmentActivity activity = (FragmentActivity) TipsOverlay.getActivityRef(owner).get();

        // The activity is held weakly; if it has been collected, the click does nothing at all, so
        // neither tracking nor hiding happens.
        if (activity != null) {
            AppContext.getTracker().track(TapAnalyticsEvent.NEW_TUTORIAL_WELCOME);
            activity.startActivity(new Intent((Context) activity, LineAtNewInAppTutorialActivity.class));
            // hide detaches the current overlay and also stores false for the show-tips setting.
            TipsOverlay.hide();
        }
    }

    NewTutorialClickListener(TipsOverlay overlay) {
        this.owner = overlay;
    }
}
