/*
 * Feeds sticon images to a grid from a list of SticonListItem. Each cell reuses a tagged
 * SticonViewHolder and skips the work when its image view already shows the same sticon. Otherwise
 * the cell shows the bundled resource, a cached bitmap, or an empty image while StickerFileFetcher
 * loads the file into the view.
 */
package jp.quatenex.line.android.customview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.model.SticonKey;
import jp.quatenex.line.android.model.SticonListItem;
import unnamed.StickerBitmapCache;
import unnamed.StickerFileFetcher;
import unnamed.StickerResourceRequest;
import unnamed.StickerResourceResolver;
import unnamed.StickerResourceType;

final class SticonGridAdapter extends BaseAdapter
{

    private List items;
    final SticonSelectionView view;

    SticonGridAdapter(final SticonSelectionView view)
    {
        this.view = view;
    }

    @Override
    public final int getCount()
    {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    private SticonListItem getItemAt(final int position)
    {
        try
        {
            // Any failure, such as an out-of-range position or an element of another type, yields
            // null instead of throwing.
            return (SticonListItem) items.get(position);
        }
        catch (final Throwable e)
        {
            // Ignore.
        }
        return null;
    }

    @Override
    public final Object getItem(final int position)
    {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(final int position)
    {
        // Ids are just positions, so they do not follow an item when setItems changes the list.
        return position;
    }

    /**
     * @param list
     *            アイテムのリスト
     */
    public final void setItems(final List list)
    {
        items = list;
        notifyDataSetChanged();
    }	

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View v;
        final SticonViewHolder holder;
        // A recycled view is reused only if its tag is a SticonViewHolder; otherwise a fresh
        // sticon_item layout is inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof SticonViewHolder)
        {
            holder = (SticonViewHolder) convertView.getTag();
            v = convertView;
        }
        else
        {
            v = View.inflate(view.getContext(), R.layout.sticon_item, null);
            holder = new SticonViewHolder();
            holder.imageView = (SticonImageView) v.findViewById(R.id.sticon_image);
            v.setTag(holder);
        }
        try
        {
        	final SticonListItem item = getItemAt(position);
			final int version = StickerResourceResolver.getInstance().getMetaVersion(item.packageId);
			final SticonImageView imageView = holder.imageView;
			final int packageId = item.packageId;
			final int sticonId = item.sticonId;
			final SticonKey key;
			synchronized (imageView)
			{
				// Skip reloading when the same sticon is already shown.
				if (imageView.isShowingSticon(packageId, version, sticonId) && imageView.getDrawable() != null)
				{
					return v;
				}
				final int resolvedVersion = version < 0
						? StickerResourceResolver.getInstance().getMetaVersion(packageId) : version;
				// Storing the key before any load is what lets the check above skip the next call
				// for the same sticon.
				key = new SticonKey(packageId, resolvedVersion, sticonId);
				imageView.sticonKey = key;
			}
			final int resourceId = StickerResourceResolver.getInstance().getResourceId(packageId, version, sticonId);
			// A positive resource id means a bundled image, which takes precedence over the cache
			// and the download.
			if (resourceId > 0)
			{
				imageView.setImageResource(resourceId);
			}
			else
			{
				final Bitmap bitmap = StickerBitmapCache.getInstance().get(key);
				if (bitmap != null)
				{
					imageView.setImageBitmap(bitmap);
				}
				else
				{
					// Clearing first stops a recycled cell from showing its previous sticon while
					// the fetch runs.
					imageView.setImageDrawable(null);
					final StickerResourceRequest request = new StickerResourceRequest(StickerResourceType.KEY_IMAGE,
							key.packageId, key.packageVersion);
					request.sticonId = key.sticonId;
					// The fetch request takes the key's package, version and sticon id.
					StickerFileFetcher.getInstance().load(request).into(imageView);
				}
			}
        }
        catch (final Throwable e)
        {
            // Any failure, including a null item from getItemAt, leaves the cell empty.
            holder.imageView.setImageDrawable(null);
        }

        return v;
    }
}
