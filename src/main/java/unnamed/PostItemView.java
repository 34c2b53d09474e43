/*
 * Row view of the notification center list. bind copies a NotificationItem's id, link and
 * custom-layout flag into volatile fields that PostClickListener reads on tap, and fills in the
 * background, title, sender name, time and type icon. The sender photo loads asynchronously
 * through ObsMediaFacade, with imageUrl and imageTask guarded by this object's lock;
 * onBitmapLoaded applies a bitmap only while its URL still equals imageUrl. When the list recycles
 * the row, refresh clears the URL and cancels the download, so a late result is dropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.common.access.BitmapCallback;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.NotificationItem;
import jp.quatenex.myhome.android.view.ViewableItemView;

final class PostItemView
    implements BitmapCallback, ViewableItemView
{

    /**
     * URL of the photo this row currently wants; a loaded bitmap for any other URL is ignored.
     */
    private String imageUrl;
    private TextView subtitleView;
    volatile long itemId;
    volatile boolean hasImage;
    volatile String linkUrl;
    private TextView timeView;
    private long timestamp;
    /**
     * Pending download for imageUrl, or null once the bitmap has arrived or the row was refreshed.
     */
    private AsyncTask imageTask;
    private View rootView;
    private ImageView photoView;
    private TextView titleView;
    private View divider;
    private ImageView iconView;

    @Override
    public final void refresh()
    {
        AsyncTask asynctask;
        synchronized (this)
        {
            // The task is taken out under the lock but cancelled after the lock is released.
            asynctask = imageTask;
            imageTask = null;
            linkUrl = null;
            imageUrl = null;
            photoView.setImageDrawable(null);
        }
        if (asynctask != null)
        {
            asynctask.cancel(true);
        }
    }

    @Override
    public final View getItemView()
    {
        return rootView;
    }

    @Override
    public final void onBitmapLoaded(String s, Bitmap bitmap)
    {
        synchronized (this)
        {
            // A download started for an earlier binding of this recycled row fails this check and
            // is discarded.
            if (s.equals(imageUrl))
            {
                imageTask = null;
                photoView.setImageBitmap(bitmap);
            }
        }
    }

    PostItemView(Context context)
    {
        rootView = LayoutInflater.from(context).inflate(0x7f03017f, null);
        rootView.setWillNotCacheDrawing(true);
        photoView = (ImageView)rootView.findViewById(0x7f0e0635);
        titleView = (TextView)rootView.findViewById(0x7f0e0636);
        subtitleView = (TextView)rootView.findViewById(0x7f0e0637);
        divider = rootView.findViewById(0x7f0e0638);
        timeView = (TextView)rootView.findViewById(0x7f0e0639);
        iconView = (ImageView)rootView.findViewById(0x7f0e0514);
    }

    final void bind(NotificationItem notificationitem)
    {
        int i;
        itemId = notificationitem.notificationNo;
        hasImage = notificationitem.hasCustomLayout();
        linkUrl = notificationitem.extra;
        timestamp = notificationitem.time;
        View view = rootView;
        // Read and unread items use different background drawables.
        if (notificationitem.read)
        {
            i = 0x7f0205c3;
        } else
        {
            i = 0x7f0205c4;
        }
        view.setBackgroundResource(i);
        if (StringUtils.isNotEmpty(notificationitem.senderId))
        {
            synchronized (this)
            {
                imageUrl = notificationitem.senderId;
                // Rebinding cancels the previous download before a new one starts for the new
                // sender.
                if (imageTask != null)
                {
                    imageTask.cancel(true);
                }
                // Only registered senders trigger a download; others get the service's default
                // bitmap right away.
                if (notificationitem.registered)
                {
                    photoView.setImageDrawable(null);
                    imageTask = ObsMediaFacade.getService().startDownload(imageUrl, this);
                } else
                {
                    photoView.setImageBitmap(ObsMediaFacade.getService().getDefaultBitmap());
                }
            }
        }
        TextView textview = titleView;
        if (notificationitem.styledMessage != null)
        {
            textview.setText(notificationitem.styledMessage);
        } else
        {
            textview.setText(0x7f070099);
        }
        // The sender name and the divider are shown or hidden together.
        if (notificationitem.sender != null && StringUtils.isNotEmpty(notificationitem.sender.displayName))
        {
            subtitleView.setText(notificationitem.sender.displayName);
            NullSafeViewUtils.setVisibility(subtitleView, View.VISIBLE);
            NullSafeViewUtils.setVisibility(divider, View.VISIBLE);
        } else
        {
            NullSafeViewUtils.setVisibility(subtitleView, View.GONE);
            NullSafeViewUtils.setVisibility(divider, View.GONE);
        }
        updateTimeView();
        ImageView imageview = iconView;
        if (hasImage)
        {
            // icon by notification type code
            switch (notificationitem.badgeCount)
            {
            case 1001:
                i = 0x7f0208f8;
                break;

            case 2001:
                i = 0x7f0208de;
                break;

            case 2002:
                i = 0x7f0208df;
                break;

            case 2003:
                i = 0x7f0208e0;
                break;

            case 2004:
                i = 0x7f0208e1;
                break;

            case 2005:
                i = 0x7f0208e2;
                break;

            case 2006:
                i = 0x7f0208e3;
                break;

            case 3001:
                i = 0x7f0208fb;
                break;

            // Codes 4001 and 4002 share one icon; any code not listed gets the default icon.
            case 4001:
            case 4002:
                i = 0x7f0208fd;
                break;

            case 5001:
                i = 0x7f0208fa;
                break;

            default:
                i = 0x7f0208fc;
                break;
            }
        } else
        {
            // Rows without a custom layout use the single icon from NotificationItem.iconResId.
            i = NotificationItem.iconResId();
        }
        imageview.setImageResource(i);
    }

    final void updateTimeView()
    {
        // A zero timestamp hides both the time and the divider; a non-zero one shows the time but
        // leaves the divider as bind set it.
        if (timestamp == 0L)
        {
            NullSafeViewUtils.setVisibility(divider, View.GONE);
            NullSafeViewUtils.setVisibility(timeView, View.GONE);
            return;
        } else
        {
            timeView.setText(UiUtils.formatFileSize(timestamp));
            NullSafeViewUtils.setVisibility(timeView, View.VISIBLE);
            return;
        }
    }
}
