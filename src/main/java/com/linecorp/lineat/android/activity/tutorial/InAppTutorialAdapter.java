package com.linecorp.lineat.android.activity.tutorial;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * One InAppTutorialFragment per page of InAppTutorialPageInfo.pages(), titled with the page's tab
 * name; currentFragment is the page the pager shows.
 */
final class InAppTutorialAdapter extends FragmentPagerAdapter {

    private final Resources resources;
    private Fragment currentFragment;

    InAppTutorialAdapter(FragmentManager fragmentManager, Resources resources) {
        super(fragmentManager);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("inapp_tutorial_page_info", InAppTutorialPageInfo.pages().get(position));
        InAppTutorialFragment fragment = new InAppTutorialFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return InAppTutorialPageInfo.pages().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return resources.getString(InAppTutorialPageInfo.pages().get(position).getTabNameResId());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    final Fragment getCurrentFragment() {
        return currentFragment;
    }
}
