package com.linecorp.multimedia.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

import unnamed.player.DataSource;
import unnamed.DefaultPlayerCreator;
import unnamed.FilterRenderer;
import unnamed.FilterSurfaceTextureListener;
import unnamed.MediaFilter;
import unnamed.MediaSource;
import unnamed.OnBufferingUpdateListener;
import unnamed.OnCompletionListener;
import unnamed.OnErrorListener;
import unnamed.OnHttpConnectionListener;
import unnamed.OnInfoListener;
import unnamed.OnPauseListener;
import unnamed.OnPlayPositionListener;
import unnamed.OnPreparedListener;
import unnamed.OnProgressListener;
import unnamed.OnSeekCompleteListener;
import unnamed.OnStartListener;
import unnamed.OnVideoSizeChangedListener;
import unnamed.PlayerCreator;
import unnamed.VideoPlayer;

/*
 * {@link LineVideoView} combines {@link TextureView} and {@link VideoPlayer} to render
 * video content.
 */
public class LineVideoView extends FrameLayout {

	////// fields

	// view
	private TextureView textureView;

	// player
	VideoPlayer player;
	/**
	 * Only consulted when a new player is needed, so replacing it does not affect a player that
	 * already exists.
	 */
	private PlayerCreator playerCreator = new DefaultPlayerCreator();
	/** data source to set again on the player when a surface becomes available */
	protected DataSource pendingDataSource;
	/**
	 * One forwarder receives every player callback. It reads the view's listener fields when each
	 * event fires, so a listener set after the player exists still gets events without being
	 * registered again.
	 */
	private EventForwarder eventForwarder = new EventForwarder(this);
	/**
	 * The settings below are kept on the view so that attachPlayer can apply them to every newly
	 * created player.
	 */
	protected float volume = 1.0f;
	protected ScaleType scaleType = ScaleType.FIT_XY;
	protected boolean ignoreWriteCacheException = true;
	protected boolean opaque = true;

	// listeners
	protected OnErrorListener errorListener;
	protected OnBufferingUpdateListener bufferingUpdateListener;
	protected OnPreparedListener preparedListener;
	protected OnCompletionListener completionListener;
	protected OnInfoListener infoListener;
	protected OnVideoSizeChangedListener videoSizeChangedListener;
	protected OnSeekCompleteListener seekCompleteListener;
	protected OnStartListener startListener;
	protected OnPauseListener pauseListener;
	protected OnProgressListener progressListener;
	/**
	 * Kept so that a player created later gets the same positions and interval in attachPlayer.
	 */
	protected long[] playPositions;
	protected long playPositionInterval;
	protected OnPlayPositionListener playPositionListener;
	protected OnHttpConnectionListener httpConnectionListener;

	// filtering
	protected MediaFilter mediaFilter;
	/**
	 * Non-null only while the current texture view was built with a media filter.
	 */
	protected FilterRenderer filteredPlayer;
	protected SurfaceStateListener surfaceListener;

	////// constructors

	public LineVideoView(Context context) {
		super(context);
	}

	public LineVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	////// public methods

	/**
	 * Sets {@link PlayerCreator} to create {@link VideoPlayer}.
	 */
	public void setPlayerCreator(PlayerCreator playerCreator) {
		// Takes effect the next time a player has to be created.
		this.playerCreator = playerCreator;
	}

	/**
	 * Sets URL as data source.
	 */
	public void setDataSource(String url) {
		setDataSource(Uri.parse(url), null, null);
	}

	/**
	 * Sets {@link Uri} as data source.
	 */
	public void setDataSource(Uri uri) {
		setDataSource(uri, null, null);
	}

	/**
	 * Sets {@link Uri} and extra headers as data source.
	 */
	public void setDataSource(Uri uri, Map<String, String> headers) {
		setDataSource(uri, headers, null);
	}

	/**
	 * Sets {@link Uri}, extra headers and cache key as data source.
	 */
	public void setDataSource(Uri uri, Map<String, String> headers, String cacheKey) {
		DataSource source = new DataSource(uri, headers, cacheKey);

		// There are three cases. A healthy player with the same source and a live texture view is
		// kept as is. A missing or unavailable player is replaced. Otherwise the existing player
		// is reused with a fresh surface.
		if (player != null && player.isAvailable()) {
			// not in error/released state
			if (!player.isError() && !player.isReleased() && source.equals(player.getDataSource())
					&& textureView != null) {
				// same source and textureView is available
				return;
			}
		} else {
			// create a new player
			attachPlayer(playerCreator.create(getContext(), Looper.getMainLooper()));
		}

		// release old texture view, and create new one
		releaseTextureView();
		ensureTextureView();

		// set data source
		player.setDataSource(source);
	}

	/**
	 * Sets data source.
	 * 
	 * @param source the media source
	 * @param segment the segment of the source
	 */
	public void setDataSource(MediaSource source, String segment) {

		// A null segment never matches, so a null segment always rebuilds the surface and sets the
		// source again.
		if (player != null && player.isAvailable()) {
			// not in error/released state
			if (!player.isError() && !player.isReleased() && segment != null
					&& segment.equals(player.getSegment()) && textureView != null) {
				// same segment and textureView is available
				return;
			}
		} else {
			// create a new player
			attachPlayer(playerCreator.create(getContext(), Looper.getMainLooper()));
		}

		// release old texture view, and create new one
		releaseTextureView();
		ensureTextureView();

		// set data source
		player.setMediaSource(source);
	}

	/**
	 * Sets volume.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
		if (player != null) {
			player.setVolume(volume);
		}
	}

	/**
	 * Sets scale type.
	 */
	public void setScaleType(ScaleType scaleType) {
		// onMeasure reads scaleType, so a relayout is needed only when the value changes.
		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;
			requestLayout();
		}
	}

	/**
	 * Sets {@link TextureView#setOpaque(boolean)}. Opaque is set to {@code true} by default.
	 * Set to {@code false} if you do want to play video with transparent background.
	 */
	public void setOpaque(boolean opaque) {
		// Stored so that texture views created later by ensureTextureView use the same opacity.
		this.opaque = opaque;
		if (textureView != null) {
			textureView.setOpaque(opaque);
		}
	}

	/**
	 * Sets to ignore write cache exception.
	 */
	public void setEnableIgnoreWriteCacheException(boolean enabled) {
		this.ignoreWriteCacheException = enabled;
		if (player != null) {
			player.setIgnoreWriteCacheException(enabled);
		}
	}

	/**
	 * Sets media filter.
	 */
	public void setMediaFilter(MediaFilter mediaFilter) {

		// Passing the same filter instance again does nothing.
		if (this.mediaFilter != mediaFilter) {

			// set new media filter
			this.mediaFilter = mediaFilter;

			// can we just change media filter without restart media player?
			if (filteredPlayer != null && this.mediaFilter != null) {
				// no need to restart player
				filteredPlayer.setMediaFilter(this.mediaFilter);
			} else if (player != null) {
				// we need to restart player; get old playing position
				int playPosition = player.getCurrentPosition();
				// remember if playback was playing
				boolean wasPlaying = player.isPlaying();
				// get old data source
				MediaSource source = player.getMediaSource();
				DataSource dataSource = player.getDataSource();
				// release all old media filter and texture view related references
				if (filteredPlayer != null) {
					// Detaches the old filter and marks the old surface listener released, so
					// callbacks from the discarded surface no longer touch the player.
					filteredPlayer.setMediaFilter((MediaFilter) null);
					surfaceListener.markReleased();
				}
				// reset data source on a new surface
				if (source != null) {
					releaseTextureView();
					ensureTextureView();
					player.setMediaSource(source);
				} else {
					releaseTextureView();
					ensureTextureView();
					player.setDataSource(dataSource);
				}
				// seek to old playing position 
				player.seekTo(playPosition);
				// resume if already played
				if (wasPlaying) {
					player.start();
				}
			}
		}
	}

	/**
	 * Sets error listener.
	 */
	public void setOnErrorListener(OnErrorListener listener) {
		this.errorListener = listener;
	}

	/** Sets buffering update listener. */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		this.bufferingUpdateListener = listener;
	}

	/** Sets prepared listener. */
	public void setOnPreparedListener(OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	/** Sets completion listener. */
	public void setOnCompletionListener(OnCompletionListener listener) {
		this.completionListener = listener;
	}

	/** Sets info listener. */
	public void setOnInfoListener(OnInfoListener listener) {
		this.infoListener = listener;
	}

	/** Sets video size changed listener. */
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		this.videoSizeChangedListener = listener;
	}

	/** Sets seek complete listener. */
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		this.seekCompleteListener = listener;
	}

	/** Sets start listener. */
	public void setOnStartListener(OnStartListener listener) {
		this.startListener = listener;
	}

	/**
	 * Sets pause listener.
	 */
	public void setOnPauseListener(OnPauseListener listener) {
		this.pauseListener = listener;
	}

	/**
	 * Sets progress listener.
	 */
	public void setOnProgressListener(OnProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * Sets play position listener.
	 */
	public void setOnPlayPositionListener(long[] playPositions, long interval, OnPlayPositionListener listener) {
		this.playPositions = playPositions;
		this.playPositionInterval = interval;
		this.playPositionListener = listener;
		if (player != null) {
			player.setOnPlayPositionListener(this.playPositions, this.playPositionInterval, eventForwarder);
		}
	}

	/**
	 * Sets connection listener.
	 */
	public void setOnHttpConnectionListener(OnHttpConnectionListener listener) {
		this.httpConnectionListener = listener;
	}

	////// overrides extension

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a player or a texture view, only the default measurement runs.
		if (player != null && textureView != null) {
			// get view size
			final float viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			final float viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			// get video size
			final float videoWidth = player.getVideoWidth();
			final float videoHeight = player.getVideoHeight();
			// compute aspect ratio
			if (viewWidth != 0 && viewHeight != 0 && videoWidth != 0 && videoHeight != 0) {
				switch (scaleType) {
				case FIT_XY: {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
					params.gravity = Gravity.CENTER;
					// Offsets are cleared because a previous CENTER_CROP pass may have shifted the
					// texture view.
					textureView.offsetLeftAndRight(0);
					textureView.offsetTopAndBottom(0);
					params.width = LayoutParams.MATCH_PARENT;
					params.height = LayoutParams.MATCH_PARENT;
					break;
				}
				case CENTER_CROP: {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
					params.gravity = Gravity.CENTER;
					final float aspectRatio = videoWidth / videoHeight;
					final float viewAspectRatio = viewWidth / viewHeight;
					// The video is wider than the view, so height is matched and the overflow is
					// split on both sides. For example, with a 1080x1920 view and a 1920x1080
					// video, width = 1920*1.778 ≈ 3413 and the shift is (3413-1080)/2 ≈ 1167 px to
					// the left.
					if (aspectRatio > viewAspectRatio) {
						final float calculatedVideoWidth = viewHeight * aspectRatio;
						// A difference under 5 px is treated as an exact fit and simply fills the
						// view.
						if (Math.abs(viewWidth - calculatedVideoWidth) < 5.0f) {
							params.width = LayoutParams.MATCH_PARENT;
							params.height = LayoutParams.MATCH_PARENT;
							textureView.offsetLeftAndRight(0);
							textureView.offsetTopAndBottom(0);
						} else {
							// Adding 0.5 before the int cast rounds the positive value to the
							// nearest pixel.
							final int padding = (int) (((calculatedVideoWidth - viewWidth) * 0.5f) + 0.5f);
							textureView.offsetLeftAndRight(-padding);
							textureView.offsetTopAndBottom(0);
							params.width = (int) (calculatedVideoWidth + 0.5f);
							params.height = LayoutParams.MATCH_PARENT;
						}
					} else {
						// The video is taller than the view, so width is matched and half the
						// vertical overflow is shifted up.
						final float calculatedVideoHeight = viewWidth / aspectRatio;
						if (Math.abs(viewHeight - calculatedVideoHeight) < 5.0f) {
							params.width = LayoutParams.MATCH_PARENT;
							params.height = LayoutParams.MATCH_PARENT;
							textureView.offsetLeftAndRight(0);
							textureView.offsetTopAndBottom(0);
						} else {
							final int padding = (int) (((calculatedVideoHeight - viewHeight) * 0.5f) + 0.5f);
							textureView.offsetLeftAndRight(0);
							textureView.offsetTopAndBottom(-padding);
							params.width = LayoutParams.MATCH_PARENT;
							params.height = (int) (calculatedVideoHeight + 0.5f);
						}
					}
					break;
				}
				case CENTER_INSIDE: {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
					params.gravity = Gravity.CENTER;
					final float aspectRatio = videoWidth / videoHeight;
					final float viewAspectRatio = viewWidth / viewHeight;
					textureView.offsetLeftAndRight(0);
					textureView.offsetTopAndBottom(0);
					// The video is wider than the view, so it takes the full width and is
					// letterboxed. For example, with a 1080x1920 view and a 1920x1080 video,
					// height = 1080/1.778 + 0.5 → 608 px, centered by gravity.
					if (aspectRatio > viewAspectRatio) {
						params.width = LayoutParams.MATCH_PARENT;
						params.height = (int) ((viewWidth / aspectRatio) + 0.5f);
						if (Math.abs(viewHeight - params.height) < 5.0f) {
							params.height = LayoutParams.MATCH_PARENT;
						}
					} else {
						params.width = (int) ((viewHeight * aspectRatio) + 0.5f);
						params.height = LayoutParams.MATCH_PARENT;
						if (Math.abs(viewWidth - params.width) < 5.0f) {
							params.width = LayoutParams.MATCH_PARENT;
						}
					}
					break;
				}
				}
			} else {
				// view is not layout completed or player doesn't have video
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
				params.gravity = Gravity.CENTER;
				textureView.offsetLeftAndRight(0);
				textureView.offsetTopAndBottom(0);
				// Until both sizes are known, the texture view is kept at 1x1 px instead of being
				// stretched.
				params.width = 1;
				params.height = 1;
			}
		}
		// Runs after the layout params change so that children are measured with the new params.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	////// private methods

	private void ensureTextureView() {
		// Does nothing if a texture view exists, which is why callers release first to get a fresh
		// one.
		if (textureView == null) {
			// create texture view
			textureView = new TextureView(getContext());
			textureView.setOpaque(opaque);
			// The filter-or-plain wiring is fixed at creation. This is why setMediaFilter rebuilds
			// the view when it switches between the two modes.
			if (mediaFilter != null) {
				// use filtered player
				filteredPlayer = new FilterRenderer(new ErrorForwarder(this));
				surfaceListener = new SurfaceStateListener(this);
				filteredPlayer.setSurfaceCallback(surfaceListener);
				filteredPlayer.setMediaFilter(mediaFilter);
				textureView.setSurfaceTextureListener(new FilterSurfaceTextureListener(filteredPlayer));
			} else {
				// use plain surface texture listener
				filteredPlayer = null;
				textureView.setSurfaceTextureListener(new PlainSurfaceTextureListener(this, (byte) 0));
			}
			// add to view hierarchy
			addView(textureView);
		}
	}

	/**
	 * The player is reset even when there is no texture view to release.
	 */
	private void releaseTextureView() {
		// reset player
		if (player != null) {
			player.reset();
		}
		if (textureView != null) {
			// get original listener inside texture view
			TextureView.SurfaceTextureListener listener = textureView.getSurfaceTextureListener();
			if (listener instanceof PlainSurfaceTextureListener) {
				// remove binding to texture view
				((PlainSurfaceTextureListener) listener).release();
			} else {
				// if media filter is set, surface texture listeners are never set on the texture view directly
				// use surface state listener to help mark released
				if (surfaceListener != null) {
					surfaceListener.markReleased();
				}
			}
			// remove from view hierarchy
			removeView(textureView);
			// reset reference to null
			textureView = null;
		}
	}

	/**
	 * Routes every callback through eventForwarder and reapplies the stored settings. A pending
	 * data source belonged to the previous player, so it is cleared.
	 */
	private void attachPlayer(VideoPlayer player) {
		// set new player
		this.player = player;
		// add event forwarders
		this.player.setOnStartListener((OnStartListener) eventForwarder);
		this.player.setOnPauseListener((OnPauseListener) eventForwarder);
		this.player.setOnProgressListener((OnProgressListener) eventForwarder);
		this.player.setOnPreparedListener((OnPreparedListener) eventForwarder);
		this.player.setOnErrorListener((OnErrorListener) eventForwarder);
		this.player.setOnBufferingUpdateListener((OnBufferingUpdateListener) eventForwarder);
		this.player.setOnVideoSizeChangedListener((OnVideoSizeChangedListener) eventForwarder);
		this.player.setOnInfoListener((OnInfoListener) eventForwarder);
		this.player.setOnCompletionListener((OnCompletionListener) eventForwarder);
		this.player.setOnSeekCompleteListener((OnSeekCompleteListener) eventForwarder);
		// Passes the stored values as they are; these are null and 0 if setOnPlayPositionListener
		// was never called.
		this.player.setOnPlayPositionListener(this.playPositions, this.playPositionInterval, eventForwarder);
		this.player.setOnHttpConnectionListener((OnHttpConnectionListener) eventForwarder);
		// set volume
		this.player.setVolume(volume);
		// set ignoring write cache exception
		this.player.setIgnoreWriteCacheException(ignoreWriteCacheException);
		// reset pending data source
		this.pendingDataSource = null;
	}
}
