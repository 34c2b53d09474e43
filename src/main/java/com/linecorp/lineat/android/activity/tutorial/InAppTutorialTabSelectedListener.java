package com.linecorp.lineat.android.activity.tutorial;

import android.support.design.widget.TabLayout;

/**
 * Tab listener of the in-app tutorial. The pager follows the tabs through setupWithViewPager, so a
 * tab change needs nothing more here.
 */
final class InAppTutorialTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
