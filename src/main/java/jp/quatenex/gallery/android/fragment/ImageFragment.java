/*
 * Shows one gallery item in a ZoomImageView and downloads its full image. onCreate reads the item
 * index, gets a BigImageDownloader from the bean container, prepares a DownloadRequest with this
 * fragment as its bitmap listener, and registers the fragment with the ItemHolder host.
 * onActivityCreated then calls loadImage, which needs the views found in onCreateView. loadImage
 * takes the item's URI string from the host, sets the view's original size from a local file,
 * shows or hides the video mark and starts the download. The finished bitmap goes to a
 * PhotoDetailActivity host, and onDestroyView frees it.
 */
package jp.quatenex.gallery.android.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import jp.quatenex.gallery.android.GalleryManager;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaItemFactory;
import jp.quatenex.gallery.android.view.ZoomImageView;

import unnamed.BeanContainer;
import unnamed.BeanContainerImpl;
import unnamed.BigImageDownloader;
import unnamed.BitmapHelper;
import unnamed.BitmapLoadListener;
import unnamed.CachedBitmap;
import unnamed.DownloadRequest;
import unnamed.IdResources;
import unnamed.ImageViewRecycler;
import unnamed.ItemHolder;
import unnamed.LayoutResources;
import unnamed.ZoomHandler;

public final class ImageFragment extends Fragment implements ZoomHandler, BitmapLoadListener {

	private ZoomImageView zoomImageView;
	private BigImageDownloader imageDownloader;
	private ImageView videoMarkView;
	/**
	 * Position read from the "key_id" argument. It is used both to register this fragment with the
	 * host ItemHolder and to fetch its media URI string.
	 */
	private int imageIndex;
	private BeanContainer serviceLocator = BeanContainerImpl.getInstance();
	/**
	 * Built once in onCreate and reused by every loadImage call. Its listener is this fragment.
	 */
	private DownloadRequest downloadRequest;

	/**
	 * The argument key must match the one onCreate reads back. A fragment created without this
	 * Bundle throws in onCreate.
	 */
	public static ImageFragment newInstance(int id) {
		Bundle args = new Bundle();
		args.putInt("key_id", id);

		ImageFragment fragment = new ImageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // GalleryManager is initialised from the host's application context only when no app
        // context is set yet. Later fragments reuse the first one.
        if(GalleryManager.getAppContext() == null)
        {
              GalleryManager.initialize(getActivity().getApplicationContext());
        }
        
		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalArgumentException("no arguments!!");
		}
		imageIndex = args.getInt("key_id");

		imageDownloader = (BigImageDownloader) serviceLocator.getBean("galleryBigImageDownloader", BigImageDownloader.class);
		downloadRequest = new DownloadRequest(0, getActivity());
		// This fragment receives the request's bitmap callbacks. The next line's cast throws
		// unless getActivity() returns an ItemHolder.
		downloadRequest.setListener(this);
		((ItemHolder) getActivity()).set(imageIndex, this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(
		        LayoutResources.gallery_screen_image_end_fragment, container, false);

		zoomImageView = (ZoomImageView) contentView.findViewById(IdResources.zoom_image_view);
		videoMarkView = (ImageView) contentView.findViewById(IdResources.video_mark);
		return contentView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        loadImage();
		zoomImageView.setOnSingleTapConfirmedListener(new ImageTapListener(this));
	}

	public final void loadImage() {
		String mediaUri = (String) ((ItemHolder) getActivity()).get(imageIndex);
		// token[0] is the text before the first "~/." delimiter, or the whole string when it has
		// none. A string containing "file:/" anywhere takes the local-file branch.
		String[] token = mediaUri.split("~/.");
		boolean fileUri = mediaUri.indexOf("file:/") >= 0;
		if (fileUri) {
			// The original dimensions come from the file at the URI's path, so the zoom view knows
			// the full size before the bitmap arrives.
			int[] wh = BitmapHelper.getImageSize(new File(Uri.parse(token[0]).getPath()));
			zoomImageView.setOriginalWidth(wh[0]);
			zoomImageView.setOriginalHeight(wh[1]);
		} else { 
			// type stays 1 unless token[0] contains "/images". Type 0 hides the video mark; type 1
			// shows it and gives it a click listener holding the split tokens.
			int type = 1;
			if(token[0].indexOf("/images") >= 0) {
				type = 0;
			}

			MediaItem media = MediaItemFactory.create(type, token[0]);
			// Any exception from the mark setup or the size lookup is caught and ignored. The
			// download below still starts, without an original size set.
			try {

				if(type == 0) {
					videoMarkView.setVisibility(View.GONE);
				} else {
					videoMarkView.setVisibility(View.VISIBLE);
					videoMarkView.setOnClickListener(new VideoMarkClickListener(this, token));
				}
				
				int[] wh = BitmapHelper.getImageSize(new File(media.filePath));
				zoomImageView.setOriginalWidth(wh[0]);
				zoomImageView.setOriginalHeight(wh[1]);
			} catch (Exception e) {
			}
		}
		// Runs on both branches. Because downloadRequest carries this fragment as listener,
		// onBitmapLoaded fires when the bitmap is ready.
		imageDownloader.download(mediaUri, zoomImageView, downloadRequest);
	}

	public final void recycleImage() {
		if(zoomImageView != null) {
			ImageViewRecycler.release(zoomImageView);
			// The pending download is cancelled so it cannot set a new drawable after the bitmap
			// is recycled.
			imageDownloader.cancel(zoomImageView);

			Drawable d = zoomImageView.getDrawable();
			if(d != null && d instanceof BitmapDrawable) {

				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

				// The drawable is detached before recycle so the view never draws a recycled
				// bitmap, which Android rejects with an exception.
				zoomImageView.setImageDrawable(null);
				if(bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	@Override
	public final void onDestroyView() {
		// The bitmap is freed before super.onDestroyView, while zoomImageView is still assigned.
		recycleImage();
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	///////////////////////////////
	// interface for ZoomHandler //
	///////////////////////////////

	@Override
	public final void resetZoom() {
		// Does nothing before onCreateView has assigned the view; the edge checks below likewise
		// return false then.
		if (zoomImageView != null) {
			zoomImageView.resetZoom();
		}
	}

	@Override
	public final boolean isLeftEdge() {
		return (zoomImageView != null) ? zoomImageView.isLeftEdge() : false;
	}

	@Override
	public final boolean isRightEdge() {
		return (zoomImageView != null) ? zoomImageView.isRightEdge() : false;
	}

	public final ZoomImageView getImageView() {
		return zoomImageView;
	}

	@Override
	public final void onBitmapLoaded(CachedBitmap zoomBitmap) {
		// Reaches the host only when it is a PhotoDetailActivity; for any other host, or none,
		// the result is not passed on.
		Activity activity = getActivity();
		if (activity instanceof PhotoDetailActivity) {
			((PhotoDetailActivity) activity).onImageLoaded(zoomBitmap);
		}
	}

}
