/*
 * Click handler that moves the pager to the TALK tab, tells the activity about the change and
 * hides the keyboard.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TalkTabClickListener implements View.OnClickListener {

    final SelectChatInnerActivity activity;

    TalkTabClickListener(final SelectChatInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The true argument makes ViewPager scroll smoothly to the page instead of jumping.
        this.activity.viewPager.setCurrentItem(TabType.TALK.getCode(), true);
        this.activity.onTabSelected(TabType.TALK);
        final InputMethodManager manager = (InputMethodManager) this.activity.getSystemService("input_method");
        manager.hideSoftInputFromWindow(this.activity.viewPager.getWindowToken(), 0);
    }
}
