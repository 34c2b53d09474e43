/*
 * Shows one chat photo full screen, with zoom, a thumbnail preview, download progress and an error
 * screen. newInstance packs the id, item and chat type into arguments; onCreate unpacks them and
 * registers the fragment with an ItemHolder host; onCreateView finds the views. onActivityCreated
 * picks a load path and starts ChatImageLoader with an ImageLoadListener wrapper, which later
 * calls showError or swaps the views on success. Progress arrives through downloadProgressListener
 * and is drawn by ProgressRunnable, while ProgressUpdater resets the progress view. The views are
 * package-private so these helper classes can reach them.
 */
package jp.quatenex.gallery.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.File;
import java.util.Map;

import jp.quatenex.gallery.android.GalleryManager;
import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.gallery.android.view.ZoomImageView;
import jp.quatenex.gallery.android.view.ZoomThumbImageView;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.toybox.drawablefactory.LoadListener;

import unnamed.BeanContainer;
import unnamed.BeanContainerImpl;
import unnamed.BitmapHelper;
import unnamed.ChatImageLoader;
import unnamed.DisplayUtils;
import unnamed.ByteProgressListener;
import unnamed.IdResources;
import unnamed.ItemHolder;
import unnamed.LayoutResources;
import unnamed.CommonsLangStringUtils;
import unnamed.ZoomHandler;

public final class PhotoDetailFragment extends Fragment implements ZoomHandler {

	/**
	 * Error codes shared with PhotoDetailFailView and ImageLoadListener. NONE is also the fail
	 * view's starting value.
	 */
	public static final int ERROR_TYPE_NONE 				= 0;
	public static final int ERROR_TYPE_NETWORK 				= 1;
	public static final int ERROR_TYPE_EXPIRED 				= 2;
	public static final int ERROR_TYPE_UNAUTHORIZED 		= 3;
	public static final int ERROR_TYPE_FILTER_CHECK_FAILED 	= 4;
	public static final int ERROR_TYPE_TEMPORARY 			= 5;
	
	private int chatId;
	private int chatType;
	private ChatImageLoader imageLoader;
	private BeanContainer serviceLocator = BeanContainerImpl.getInstance();
	/**
	 * Fed only by TouchListener on failView, so a single tap on the error screen reaches
	 * TapGestureListener.
	 */
	public GestureDetector gestureDetector = new GestureDetector(new TapGestureListener(this));
	
	ZoomImageView zoomImageView;
	ZoomThumbImageView zoomThumbImageView;
	PhotoDetailFailView failView;
	PhotoDetailProgressView progressView;
	ProgressBar loadingProgressBar;
	LoadListener imageLoadListener;
	/**
	 * Set once a thumbnail file is found. ProgressUpdater then hides the loading text.
	 */
	boolean localFileReady;
	/**
	 * URL of the current download. ImageLoadListener reports it to the host, and onDestroyView
	 * cancels by it.
	 */
	String imageUrl;
	
	ChatImageItem chatImageItem;
	
	/**
	 * These bundle keys must match the ones read back in onCreate(Bundle).
	 */
	public static PhotoDetailFragment newInstance(int id, ChatImageItem item, int chatType) {
		Bundle args = new Bundle();
		args.putInt("key_id", id);
		args.putParcelable("key_item", item);
		args.putInt("key_chatType", chatType);

		PhotoDetailFragment fragment = new PhotoDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Null when getActivity() does not return an ItemHolder, so callers check before use.
	 */
	final ItemHolder getListener() {
		return (getActivity() instanceof ItemHolder) ? (ItemHolder)getActivity() : null;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(GalleryManager.getAppContext() == null)
        {
              GalleryManager.initialize(getActivity().getApplicationContext());
        }

		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalArgumentException("no arguments!!");
		}
		chatId = args.getInt("key_id");
		chatImageItem = args.getParcelable("key_item");
		// chatType is -1 when the key is absent.
		chatType = args.getInt("key_chatType", -1);
		// Registration is skipped when the host is not an ItemHolder.
		if(getListener() != null) {
			getListener().set(chatId, this);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(
		        LayoutResources.gallery_screen_image_end_chat_room_fragment, container, false);

		zoomImageView = (ZoomImageView)contentView.findViewById(IdResources.zoom_image_view);
		zoomThumbImageView = (ZoomThumbImageView)contentView.findViewById(IdResources.preload_imageview);

		failView = (PhotoDetailFailView)contentView.findViewById(IdResources.load_fail);
		loadingProgressBar = (ProgressBar)contentView.findViewById(IdResources.image_loading_progress);
		progressView = (PhotoDetailProgressView)contentView.findViewById(IdResources.progress_layout);
		
		return contentView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looked up only once. An exception from getBean is ignored.
		if (imageLoader == null) {
			try {
				imageLoader = (ChatImageLoader) serviceLocator.getBean(ChatImageLoader.class);
			} catch (Exception e) {
			}
		}
		
		if(this.chatImageItem != null) {
			final Pair<String, Map<String, String>> imgInfo = this.chatImageItem.getDownloadInfo();
			if(imgInfo != null) {
		        imageUrl = imgInfo.first;
				// The wrapper forwards each callback to the field imageLoadListener when that
				// field is non-null; this local variable shadows the field.
				ImageLoadListener imageLoadListener = new ImageLoadListener(this, this.imageLoadListener);
				// Local images show only the spinner and load without a progress listener.
				if(chatImageItem.isLocalImage()) {
					zoomThumbImageView.setVisibility(View.GONE);

					progressView.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.VISIBLE);

					imageLoader.load(zoomImageView, imgInfo.first, imgInfo.second, imageLoadListener, null);
				} else if(hasUsableImage()) {
				    // thumbnailFile is filled lazily from findThumbnailFile(true) when it is null,
				    // and is used only if the file exists.
				    if((chatImageItem.thumbnailFile != null || (chatImageItem.thumbnailFile = chatImageItem.findThumbnailFile(true)) != null)
				            && chatImageItem.thumbnailFile.exists()) { // thumb
			            localFileReady = true;
						zoomThumbImageView.setVisibility(View.VISIBLE);

						int[] wh = BitmapHelper.getImageSize(this.chatImageItem.getPreviewFile());
						// The preview is scaled to screen width. For example, a 540x720 preview on
						// a 1080-wide screen gives scale 2.0 and 1080x1440. A zero width leaves
						// scale 0, so both sizes become 0.
						float scale = 0;
						int screenWidth = DisplayUtils.getScreenWidth(ApplicationHolder.getApplication());
						if (wh[0] != 0) { 
							scale = (float) screenWidth / (float) wh[0];
						}
						zoomThumbImageView.setOriginalWidth((int) (wh[0] * scale));
						zoomThumbImageView.setOriginalHeight((int) (wh[1] * scale));

			            imageLoader.loadThumbnail(zoomThumbImageView, this.chatImageItem.getThumbnailUri());
				    }

					// The progress view is reset and shown whether or not a thumbnail was found.
					updateProgressUi();
					progressView.setVisibility(View.VISIBLE);
					loadingProgressBar.setVisibility(View.GONE);

					imageLoader.load(zoomImageView, imgInfo.first, imgInfo.second, imageLoadListener, downloadProgressListener);
				} else {
					// An item that fails hasUsableImage shows the UNAUTHORIZED screen and nothing
					// is loaded.
					showError(ERROR_TYPE_UNAUTHORIZED);
				}
			} else {
				// With no download info, the host is asked for dialog 1 and nothing loads.
				getActivity().showDialog(1);
			}
		}

		// These listeners are set even when chatImageItem is null.
		zoomImageView.setOnSingleTapConfirmedListener(new SingleTapListener(this));
		failView.setOnTouchListener(new TouchListener(this));
	}
	
	private boolean hasUsableImage() {
		// Any chat type other than 3 returns true; type 3 returns false when downloadKey is empty.
		if(chatType == 3) {
			String downloadKey = "";
			try {
				ObsMediaFacade.getService();
				String messageId = String.valueOf(this.chatImageItem.messageId);
				downloadKey = null;
			} catch (Exception e) {
			}
			if(CommonsLangStringUtils.isEmpty(downloadKey)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Created at construction along with the other field initialisers. It is passed to load only
	 * on the remote-image path.
	 */
	public ByteProgressListener downloadProgressListener = new DownloadProgressListener(this);

	@Override
	public final void onDestroyView() {
		// Posts a reset of the progress view, then cancels the download keyed by imageUrl.
		updateProgressUi();
		if (imageLoader != null) {
			imageLoader.cancel(imageUrl);
		}

		super.onDestroyView();
	}
	
	private void updateProgressUi() {
		// Nothing is posted once the fragment has no activity.
		if(getActivity() != null) {
			getActivity().runOnUiThread(new ProgressUpdater(this));
		}
	}

	@Override
	public final void resetZoom() {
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
	
	public final String getImageUrl() {
		return imageUrl;
	}
	
	public final int getErrorType() {
	    // Reads the fail view's last error type. failView must exist, so onCreateView must have
	    // run first.
	    return failView.errorType;
	}

    public final void showError(int errorType) {

        failView.setErrorLayout(errorType);
        
        // For EXPIRED, an item that still needs upload and whose local file is gone has its upload
        // cancelled by localMessageId. chatImageItem must be non-null on this path.
        if (errorType == ERROR_TYPE_EXPIRED) {
	        if(chatImageItem.needsUpload()) {
	        	File file = chatImageItem.getLocalFile(true);
	        	if(file != null && !file.exists()) {
	        		ObsMediaFacade.cancelUpload(chatImageItem.localMessageId);
	        	}
	        }
        }
        
        // All other content is hidden, so the fail view is the only thing left visible.
        zoomThumbImageView.setVisibility(View.GONE);
        zoomImageView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

}
