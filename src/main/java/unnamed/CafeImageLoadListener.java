/*
 * Per-request callback that updates one ImageView from a loader's events. Only onCompleted takes
 * the success path, which hides the progress view found through the image view's parent and then
 * shows the image. onSuccess and onError take the other path, which sets a drawable resource only
 * when drawableId is nonzero.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.view.View;
import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

/**
 * 이미지 로드 콜백 (로딩바 처리)
 */
final class CafeImageLoadListener implements LoadListener {
	final CafeImageLoader owner;
	ImageView imageView;
	int drawableId;

	public CafeImageLoadListener(CafeImageLoader paramImageLoader, ImageView imageView) {
		owner = paramImageLoader;
		this.imageView = imageView;
		
		drawableId = 0;
	}

	@Override
	public final void onSuccess(DrawableFactory factory, ImageDrawable drawable) {
		ControllerFacade.initialize();
		applyResult(false);
	}

	@Override
	public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean fromCache) {
		ControllerFacade.initialize();
		applyResult(true);
	}

	@Override
	public final void onError(DrawableFactory factory, ImageDrawable drawable, Exception exception) {
		ControllerFacade.initialize();
		applyResult(false);
	}

	@Override
	public final void onStart(DrawableFactory factory, ImageDrawable drawable) {
		ControllerFacade.initialize();
	}
	
	/**
	 * The success path needs the image view's parent to be a View: a null parent throws a
	 * NullPointerException, and a parent of another type fails the cast.
	 */
	private void applyResult(boolean success) {
		if (!success) {
			if (drawableId != 0) imageView.setImageResource(drawableId);
		} else {
			View progressView = ((View)imageView.getParent()).findViewById(R.id.imagefactory_progress);
			if (progressView != null) progressView.setVisibility(View.GONE);

			imageView.setVisibility(View.VISIBLE);
		}
	}
}
