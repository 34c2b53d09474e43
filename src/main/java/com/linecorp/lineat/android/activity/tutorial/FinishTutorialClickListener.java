/*
 * On tap, saves the tutorial-completion flag synchronously with commit in the default preferences,
 * then finishes the hosting activity with RESULT_OK.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.app.Activity;
import android.view.View;

import unnamed.PreferenceProvider;

final class FinishTutorialClickListener implements View.OnClickListener
{
    final TutorialButtonPageFragment fragment;

    FinishTutorialClickListener(final TutorialButtonPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        // tutorial_completion 完了フラグを立てる
        PreferenceProvider.getDefaultPreferences()
                .edit()
                .putBoolean("key_tutorial_completion", true)
                .commit();

        // When the fragment is no longer attached, only the flag is saved and nothing is finished.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
