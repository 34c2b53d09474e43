/*
 * Shows one media item of an image pager in a zoomable view and reports its zoom edges and taps
 * back to the hosting activity. newInstance packs a position and a MediaModel into the arguments.
 * onCreate unpacks them and registers the page with the host, onCreateView finds the
 * ZoomImageView, and onActivityCreated chooses how to fill it. onDestroyView recycles a bitmap
 * this fragment decoded itself, or cancels a remote load. The host activity must implement
 * ImagePagerHost, since every host lookup casts getActivity() to it.
 */
package jp.quatenex.linecafe.android.activity.post;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Map;

import jp.quatenex.gallery.android.view.ZoomImageView;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;

import unnamed.AppLogger;
import unnamed.BeanContainer;
import unnamed.BeanContainerImpl;
import unnamed.BitmapDecoder;
import unnamed.ImageLoader;
import unnamed.ImagePageCallback;
import unnamed.ImagePagerHost;
import unnamed.BitmapHelper;

public final class ImageEndFragment extends Fragment
    implements ImagePageCallback
{
    private ZoomImageView imageView;
    private ImageLoader imageLoader;
    private int index;
    /**
     * Package-private because ImageEndLoadRunnable reads its copy id; set in onCreate, and every
     * later lifecycle step relies on onCreate having set it.
     */
    MediaModel media;
    private BeanContainer beanContainer;
    /**
     * Holds only the bitmap this fragment decoded itself, so onDestroyView can tell it apart from
     * a placeholder resource image and recycle just that one.
     */
    private Bitmap decodedBitmap;

    public ImageEndFragment()
    {
        // The ImageLoader bean is fetched from this container later, in onActivityCreated.
        beanContainer = BeanContainerImpl.getInstance();
    }

    /**
     * Arguments go through a Bundle rather than fields so the values survive when the framework
     * recreates the fragment through its no-argument constructor.
     */
    public static ImageEndFragment newInstance(int idx, MediaModel model)
    {
        AppLogger.debug((new StringBuilder("ImageEndFragment.newInstance() : pos=")).append(idx).toString());
        Bundle bundle = new Bundle();
        bundle.putInt("key_id", idx);
        bundle.putParcelable("key_media", model);
        ImageEndFragment fragment = new ImageEndFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity)
    {
        AppLogger.debug("ImageEndFragment.onAttach()");
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Bundle bundle1 = getArguments();
        if (bundle1 == null)
        {
            // A fragment built with the plain constructor instead of newInstance has no arguments
            // and fails here.
            throw new IllegalArgumentException("no arguments!!");
        } else
        {
            index = bundle1.getInt("key_id");
            media = (MediaModel)bundle1.getParcelable("key_media");
            AppLogger.debug((new StringBuilder("[")).append(index).append("] ImageEndFragment.onCreate()").toString());
            ((ImagePagerHost)getActivity()).registerPage(index, this);
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        AppLogger.debug((new StringBuilder("[")).append(index).append("] ImageEndFragment.onCreateView()").toString());
        View view = layoutinflater.inflate(0x7f030055, viewgroup, false);
        // imageView stays null until this runs, which is why resetZoom and the edge checks test it
        // for null.
        imageView = (ZoomImageView)view.findViewById(0x7f0e018b);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        AppLogger.debug((new StringBuilder("[")).append(index).append("] ImageEndFragment.onActivityCreated()").toString());
        super.onActivityCreated(bundle);
        imageLoader = (ImageLoader)beanContainer.getBean(ImageLoader.class);
        // Local files are decoded directly; copied objects are loaded from a resolved URL with extra parameters.
        if (media.local)
        {
            // The decode is capped at the helper's maximum image size, and a null result falls
            // back to a placeholder resource.
            int i = BitmapHelper.getMaxImageSize();
            Bitmap bitmap = BitmapDecoder.decode(new File(media.filePath), i);
            if (bitmap != null)
            {
                decodedBitmap = bitmap;
                imageView.setImageBitmap(bitmap);
            } else
            {
                imageView.setImageResource(0x7f020477);
            }
        } else
        if (!TextUtils.isEmpty(media.copyInfo.id))
        {
            // onActivityCreated runs on the UI thread, so runOnUiThread runs the runnable at once
            // rather than later; it resolves the copy id and then calls loadImage.
            getActivity().runOnUiThread(new ImageEndLoadRunnable(this));
        } else
        {
            // With neither a local file nor a copy id, the host supplies the URL for this
            // position.
            String s = ((ImagePagerHost)getActivity()).getImageUrl(index);
            AppLogger.debug((new StringBuilder("download url : ")).append(s).toString());
            AppLogger.debug((new StringBuilder("Fragment Index : [")).append(index).append("]").toString());
            imageLoader.load(imageView, s);
        }
        // Attached on every path, so taps reach the host even when loading failed.
        imageView.setOnSingleTapConfirmedListener(new ImageEndTapListener(this));
    }

    /**
     * Called by ImageEndLoadRunnable with the URL and extra parameter map from the resolver; the
     * map must be non-null because its toString is logged.
     */
    final void loadImage(String s, Map map)
    {
        AppLogger.debug((new StringBuilder("download url : ")).append(s).toString());
        AppLogger.debug((new StringBuilder("extra : ")).append(map.toString()).toString());
        AppLogger.debug((new StringBuilder("Fragment Index : [")).append(index).append("]").toString());
        imageLoader.load(imageView, s, map);
    }

    @Override
    public final void onDestroyView()
    {
        AppLogger.debug((new StringBuilder("[")).append(index).append("] ImageEndFragment.onDestroyView()").toString());
        // Mirrors the branch in onActivityCreated: local media own a decoded bitmap, while remote
        // media may still have a load in flight.
        if (media.local)
        {
            if (imageView != null)
            {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && (drawable instanceof BitmapDrawable))
                {
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                    // The drawable is detached before recycling so the view never draws a recycled
                    // bitmap.
                    imageView.setImageDrawable(null);
                    // The identity check skips the placeholder set by setImageResource, whose
                    // bitmap comes from the resources and is not this fragment's to recycle.
                    if (bitmap != null && bitmap == decodedBitmap)
                    {
                        bitmap.recycle();
                        decodedBitmap = null;
                    }
                }
            }
        } else
        {
            // Cancels any pending load bound to this view so it does not finish into a destroyed
            // view.
            imageLoader.cancel(imageView);
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy()
    {
        AppLogger.debug((new StringBuilder("[")).append(index).append("] ImageEndFragment.onDestroy()").toString());
        super.onDestroy();
    }

    @Override
    public final void onDetach()
    {
        AppLogger.debug((new StringBuilder("[")).append(index).append("] ImageEndFragment.onDetach()").toString());
        super.onDetach();
    }

    @Override
    public final int getIndex()
    {
        return index;
    }

    @Override
    public final void resetZoom()
    {
        // Before onCreateView the view is null and the call does nothing.
        if (imageView != null)
        {
            imageView.resetZoom();
        }
    }

    @Override
    public final boolean isLeftEdge()
    {
        // Reports false while no view exists, so the page never counts as being at its left edge
        // before it has been created.
        if (imageView != null)
        {
            return imageView.isLeftEdge();
        } else
        {
            return false;
        }
    }

    @Override
    public final boolean isRightEdge()
    {
        // Same rule as isLeftEdge: false while no view exists.
        if (imageView != null)
        {
            return imageView.isRightEdge();
        } else
        {
            return false;
        }
    }

}
