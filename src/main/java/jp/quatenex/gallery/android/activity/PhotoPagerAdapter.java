package jp.quatenex.gallery.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import jp.quatenex.gallery.android.fragment.ImageFragment;
import jp.quatenex.gallery.android.media.MediaSet;

import unnamed.DetailPage;
import unnamed.ItemHolder;

/**
 * One ImageFragment page per item of the media set. A page out of reach is only detached and
 * comes back as the same page, so the page the activity registered for a position stays its own.
 */
final class PhotoPagerAdapter extends FragmentPagerAdapter {
    private MediaSet mediaSet;

    PhotoPagerAdapter(FragmentManager fragmentManager, MediaSet mediaSet) {
        super(fragmentManager);
        this.mediaSet = mediaSet;
    }

    void setMediaSet(MediaSet mediaSet) {
        this.mediaSet = mediaSet;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    int getPageCount() {
        return getCount();
    }

    /**
     * Drops the built pages' views, so the pager builds them again from the media set.
     */
    void clearPages(ViewPager viewPager) {
        viewPager.setAdapter(null);
        viewPager.setAdapter(this);
    }

    /**
     * A page kept from before the activity cleared its registrations registers again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        ((ItemHolder) container.getContext()).set(position, (DetailPage) page);
        return page;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mediaSet.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
