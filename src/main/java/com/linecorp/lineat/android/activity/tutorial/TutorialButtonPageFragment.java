/*
 * The last tutorial page: it uses the base layout and setup, then turns the action view into a
 * visible finish button wired to FinishTutorialClickListener, and fades the button's text and
 * background together with the page content.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class TutorialButtonPageFragment extends TutorialPageFragment
{
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Argumentsに従い、Viewの設定を変更
        final Bundle arguments = getArguments();
        // Same condition as the base class, so the button appears only when page info was passed,
        // which TutorialPagerAdapter always does.
        if (arguments != null && arguments.containsKey("page_ui_info")) {
            // Relies on the action view existing in the base layout; otherwise this throws
            // NullPointerException.
            actionView.setText(2131167415);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new FinishTutorialClickListener(this));
        }

        return rootView;
    }

    @Override
    public final void setContentAlpha(final int alpha)
    {
        super.setContentAlpha(alpha);
        if (actionView != null) {
            actionView.setTextColor(actionView.getTextColors().withAlpha(alpha));
            // Requires the action view to have a background drawable; alpha runs from 0 to 255 as
            // for the text.
            actionView.getBackground().setAlpha(alpha);
        }
    }
}
