package jp.quatenex.myhome.android.activity.photoviewer;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model2.BaseContent;

import unnamed.DetailPage;
import unnamed.TimelineImageLoader;

/**
 * One page per photo of the activity's post; a link-card viewer has the card's image as its only
 * page.
 */
public final class PhotoPagerAdapter extends PagerAdapter
{
    final PhotoViewerActivity activity;
    final TimelineImageLoader imageLoader;
    final SparseArray<DetailPage> pages = new SparseArray<DetailPage>();
    int currentPosition;

    PhotoPagerAdapter(PhotoViewerActivity activity)
    {
        this.activity = activity;
        this.imageLoader = new TimelineImageLoader(activity);
    }

    final void initialize()
    {
        currentPosition = activity.selectedIndex;
        notifyDataSetChanged();
    }

    final void refresh()
    {
        notifyDataSetChanged();
    }

    /** The page at position becomes the current one. */
    final void setCurrentPosition(int position)
    {
        currentPosition = position;
    }

    final void set(int position, DetailPage page)
    {
        pages.put(position, page);
    }

    final DetailPage get(int position)
    {
        return pages.get(position);
    }

    final DetailPage getCurrent()
    {
        return pages.get(currentPosition);
    }

    final void recycle()
    {
        pages.clear();
    }

    private List<BaseContent> photos()
    {
        return activity.post == null || activity.post.contents == null ? null : activity.post.contents.photos;
    }

    @Override
    public int getCount()
    {
        if (activity.post == null)
        {
            return 0;
        }
        if (activity.isPhotoOfLinkCard)
        {
            return activity.post.additionalContents == null ? 0 : 1;
        }
        List<BaseContent> photos = photos();
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView imageView = new ImageView(activity);
        String url = activity.isPhotoOfLinkCard
                ? activity.post.additionalContents.getThumbnailUrl(PhotoSize.PHOTO)
                : photos().get(position).getUrl(PhotoSize.PHOTO);
        imageLoader.loadImage(imageView, url);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        pages.remove(position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
