package jp.quatenex.gallery.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import jp.quatenex.gallery.android.fragment.ImageFragment;
import jp.quatenex.gallery.android.media.MediaSet;

/**
 * One ImageFragment page per item of the media set.
 */
final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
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
     * Drops the built pages, so the pager builds them again from the media set.
     */
    void clearPages(ViewPager viewPager) {
        viewPager.setAdapter(null);
        viewPager.setAdapter(this);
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
