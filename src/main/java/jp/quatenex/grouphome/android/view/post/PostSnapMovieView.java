package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ActionCallback;
import jp.quatenex.myhome.android.view.LoopCondition;
import jp.quatenex.myhome.android.view.SolidProgressBarView;
import jp.quatenex.myhome.android.view.VideoControlView;

import unnamed.MovieControl;
import unnamed.MyHomeConfig;
import unnamed.PostListener;
import unnamed.Recyclable;
import unnamed.SnapMoviePrefs;

/**
 * A snap movie post: its thumbnail, then the downloaded movie looping in place, with play and mute
 * buttons, a download progress bar and a notice when the movie is gone.
 */
public class PostSnapMovieView extends RelativeLayout implements MovieControl, Recyclable {

    final ImageView thumbnailView;
    final SolidProgressBarView progressView;
    final VideoControlView playButton;
    final View notFoundView;
    final ActionCallback movieCallback = new PostSnapMovieCallback(this);
    final PostSnapMovieVideoListener downloadListener = new PostSnapMovieVideoListener(this);
    final PostSnapMovieRefreshListener openCallback = new PostSnapMovieRefreshListener(this);
    PostListener postListener;
    PostSnapMovieEvents listener;
    PostSnapMoviePlayer moviePlayer;
    LoopCondition loopCondition;
    Post post;
    BaseContent media;
    boolean stopped;

    public PostSnapMovieView(Context context) {
        super(context);
        thumbnailView = new ImageView(context);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView notFound = new TextView(context);
        notFound.setText(R.string.grouphome_snap_movie_not_found);
        notFound.setTextColor(Color.WHITE);
        notFound.setBackgroundColor(Color.BLACK);
        notFound.setGravity(Gravity.CENTER);
        notFound.setVisibility(View.GONE);
        notFoundView = notFound;
        addView(notFoundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new SolidProgressBarView(context);
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressView, progressParams);
        progressView.hide();

        playButton = new VideoControlView(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(ALIGN_PARENT_LEFT);
        addView(playButton, buttonParams);
        playButton.setOnStateChangeListener(new PostSnapMovieFocusListener(this));
    }

    public void setOnPostSnapMovieViewListener(PostListener postListener) {
        this.postListener = postListener;
        this.listener = new PostSnapMovieEvents(this, postListener);
        postListener.addMovie(this);
    }

    public final void bind(Post post) {
        if (this.post != post) {
            onRecycle();
        }
        this.post = post;
        this.media = post.contents.videos.get(0);
        notFoundView.setVisibility(View.GONE);
        postListener.loadImage(media.getUrl(PhotoSize.SNAP_VIDEO), thumbnailView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

    final String getMovieUrl() {
        return MyHomeConfig.getObsUrl() + "/" + media.serviceName + "/" + media.obsNamespace + "/" + media.objectId + "/mp4";
    }

    final void startMovie() {
        if (media == null) {
            return;
        }
        notFoundView.setVisibility(View.GONE);
        showProgress();
        playButton.setIsPlaying(true);
        postListener.startDownload(getMovieUrl(), downloadListener);
    }

    final void showProgress() {
        progressView.show();
    }

    final void hideProgress() {
        progressView.hide();
    }

    final void prepareMovie() {
        releaseMovie();
        moviePlayer = new PostSnapMoviePlayer(getContext(), openCallback);
        if (loopCondition != null) {
            moviePlayer.setOnLoopListener(loopCondition);
        }
        addView(moviePlayer, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    final void playMovie(File file) {
        if (moviePlayer == null || moviePlayer.getMovieFile() != null) {
            prepareMovie();
        }
        moviePlayer.open(file, playButton.isMuted());
    }

    final void resetMovie() {
        post(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        });
    }

    private void releaseMovie() {
        if (moviePlayer != null) {
            moviePlayer.release();
            removeView(moviePlayer);
            moviePlayer = null;
        }
    }

    @Override
    public final void start() {
        if (!stopped && moviePlayer == null && SnapMoviePrefs.isSnapMovieAutoPlay()) {
            startMovie();
        }
    }

    @Override
    public final void pause() {
        if (moviePlayer == null) {
            startMovie();
        } else {
            moviePlayer.play();
            playButton.setIsPlaying(true);
        }
    }

    @Override
    public final void resume() {
        if (moviePlayer != null) {
            moviePlayer.stopPlayback();
        }
        playButton.setIsPlaying(false);
    }

    @Override
    public final void release() {
        releaseMovie();
        playButton.setIsPlaying(false);
    }

    @Override
    public final void reset() {
        if (media != null) {
            postListener.cancelDownload(getMovieUrl(), downloadListener);
        }
        releaseMovie();
        hideProgress();
        playButton.setIsPlaying(false);
    }

    @Override
    public final void setOnLoopListener(LoopCondition loopCondition) {
        this.loopCondition = loopCondition;
        if (moviePlayer != null) {
            moviePlayer.setOnLoopListener(loopCondition);
        }
    }

    @Override
    public final void onRecycle() {
        reset();
        stopped = false;
    }
}
