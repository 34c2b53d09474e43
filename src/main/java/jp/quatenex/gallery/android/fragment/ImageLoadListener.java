/*
 * Wraps a LoadListener for PhotoDetailFragment. onCompleted and onError first update the
 * fragment's views through notifyLoadResult and then forward to the delegate if one was given.
 * onStart and onSuccess only forward. notifyLoadResult also reports each final result, success or
 * failure, to a ChatPhotoDetailActivity host together with the fragment's image URL.
 */
package jp.quatenex.gallery.android.fragment;

import android.app.Activity;
import android.view.View;

import jp.quatenex.gallery.android.activity.ChatPhotoDetailActivity;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

import unnamed.HttpStatusException;
import unnamed.SafeFilterException;

public final class ImageLoadListener implements LoadListener {

	final PhotoDetailFragment owner;
	final LoadListener delegate;
	
	public ImageLoadListener(PhotoDetailFragment owner, LoadListener delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}
	
	@Override
	public final void onSuccess(DrawableFactory factory, ImageDrawable drawable) {
		if(delegate != null) {
			delegate.onSuccess(factory, drawable);
		}
	}

	@Override
	public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean isFromCache) {
		notifyLoadResult(true, null);
		
		if(delegate != null) {
			delegate.onCompleted(factory, drawable, isFromCache);
		}
	}

	@Override
	public final void onError(DrawableFactory factory, ImageDrawable drawable, Exception e) {
		notifyLoadResult(false, e);

		if(delegate != null) {
			delegate.onError(factory, drawable, e);
		}
	}
	
	@Override
	public final void onStart(DrawableFactory factory, ImageDrawable drawable) {
		if(delegate != null) {
			delegate.onStart(factory, drawable);
		}
	}
	
	/**
	 * Maps a failure to one error type and calls showError once. HTTP 404 or 403 give EXPIRED; 401
	 * calls onUnauthorized and gives NETWORK; 500 and above give TEMPORARY. Any other status, such
	 * as 400, falls through to NETWORK. The status ranges do not overlap, so no path shows two
	 * errors.
	 */
	private void notifyLoadResult(boolean success, Exception ex) {
		if(success == false) {
			int errorType = PhotoDetailFragment.ERROR_TYPE_NONE;
			if (ex != null && ex instanceof HttpStatusException) {
				HttpStatusException hse = (HttpStatusException) ex;
				int statusCode = hse.statusCode;
				
				if(statusCode == 404 || statusCode == 403) {
					errorType = PhotoDetailFragment.ERROR_TYPE_EXPIRED;
					owner.showError(errorType);
				}
				
				if (statusCode == 401) {
					ObsMediaFacade.getService().onUnauthorized();
					errorType = PhotoDetailFragment.ERROR_TYPE_NETWORK;
					owner.showError(errorType);
				}

				if (statusCode >= 500) {
					errorType = PhotoDetailFragment.ERROR_TYPE_TEMPORARY;
					owner.showError(errorType);
				}

				if (errorType == PhotoDetailFragment.ERROR_TYPE_NONE) {
					errorType = PhotoDetailFragment.ERROR_TYPE_NETWORK;
					owner.showError(errorType);
				}
			} else if (ex != null && ex instanceof SafeFilterException) {
				errorType = PhotoDetailFragment.ERROR_TYPE_FILTER_CHECK_FAILED;
				owner.showError(errorType);
			} else {
				errorType = PhotoDetailFragment.ERROR_TYPE_NETWORK;
				owner.showError(errorType);
			}
		} else {
	        // On success the full image replaces the thumbnail and both progress indicators are
	        // hidden.
	        owner.zoomImageView.setVisibility(View.VISIBLE);
	        owner.zoomThumbImageView.setVisibility(View.GONE);
	        
	        owner.progressView.setVisibility(View.GONE);
	        owner.loadingProgressBar.setVisibility(View.GONE);
		}
		// Runs after both branches, so the host hears about success and failure alike.
		Activity activity = owner.getActivity();
		if(activity instanceof ChatPhotoDetailActivity) {
			((ChatPhotoDetailActivity)activity).onImageLoadResult(owner.imageUrl, success);
		}
	}
    
}
