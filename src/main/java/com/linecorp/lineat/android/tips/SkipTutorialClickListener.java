/*
 * Click handler for the tips overlay's skip button. It records a skip tap, then builds a confirm
 * dialog whose title, description and both button texts come from the activity's string resources.
 * It shows the dialog with SkipConfirmCallback handling the answer. Because the activity is held
 * weakly, each text falls back to an empty string when the activity is gone.
 */
package com.linecorp.lineat.android.tips;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialogBuilder;
import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialog;

import kotlin.jvm.functions.Function1;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class SkipTutorialClickListener implements View.OnClickListener {

    final TipsOverlay owner;

    @Override
    public final void onClick(View v) {
        // The tap is tracked before the dialog is built, so it is recorded whether or not the user
        // then confirms.
        AppContext.getTracker().track(TapAnalyticsEvent.NEW_TUTORIAL_SKIP);
        TutorialConfirmDialogBuilder builder = new TutorialConfirmDialogBuilder();

        FragmentActivity activity = (FragmentActivity) TipsOverlay.getActivityRef(owner).get();
        Object title;
        // Each of the four texts is guarded the same way: no activity, or a null string, yields an
        // empty string, so the builder never receives null.
        if (activity == null || (title = activity.getString(2131167572)) == null) {
            title = "";
        }

        builder.setTitle((String) title);

        Object description;
        if (activity == null || (description = activity.getString(2131167570)) == null) {
            description = "";
        }

        builder.setDescription((String) description);

        Object okText;
        if (activity == null || (okText = activity.getString(2131167573)) == null) {
            okText = "";
        }

        builder.setConfirmButtonText((String)okText);

        Object cancelText;
        if (activity == null || (cancelText = activity.getString(2131167571)) == null) {
            cancelText = "";
        }

        builder.setCancelButtonText((String)cancelText);
        builder.enableCancelButton();

        // enableCancelButton is called before build, so the built dialog offers both a confirm and
        // a cancel choice.
        TutorialConfirmDialog dialog = builder.build();
        dialog.setOnResultListener((Function1) (new SkipConfirmCallback(this)));

        FragmentActivity activityForDialog = (FragmentActivity) TipsOverlay.getActivityRef(owner).get();
        dialog.show(activityForDialog != null ? activityForDialog.getFragmentManager() : null, "SkipConfirm");
    }

    SkipTutorialClickListener(TipsOverlay overlay) {
        this.owner = overlay;
    }
}
