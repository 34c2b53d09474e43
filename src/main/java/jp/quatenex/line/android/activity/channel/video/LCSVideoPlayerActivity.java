package jp.quatenex.line.android.activity.channel.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.quatenex.line.android.common.CommonBaseActivity;

/**
 * Plays a channel video URL full screen. Tapping the video pauses it and shows the play overlay;
 * the result (completed, position, error) goes back to the calling plugin with its callback id.
 */
public class LCSVideoPlayerActivity extends CommonBaseActivity implements SurfaceHolder.Callback {
    static final String EXTRA_URL = "url";
    static final String EXTRA_CALLBACK_ID = "callbackId";

    MediaPlayer player;
    View overlayView;
    private String url;
    private String callbackId;

    public static Intent createIntent(Context context, String url, String callbackId) {
        Intent intent = new Intent(context, LCSVideoPlayerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CALLBACK_ID, callbackId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(EXTRA_URL);
        callbackId = getIntent().getStringExtra(EXTRA_CALLBACK_ID);

        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.setOnClickListener(new PauseClickListener(this));
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView);
        ImageView play = new ImageView(this);
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setOnClickListener(new PlayClickListener(this));
        play.setVisibility(View.GONE);
        overlayView = play;
        root.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);

        player = new MediaPlayer();
        player.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
        player.setOnInfoListener(new PlayerInfoListener(this));
        player.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(this, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            reportPlayback(false, 0, true);
            releasePlayer();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onBackPressed() {
        reportPlayback(false, player != null ? player.getCurrentPosition() : 0, false);
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    final void reportPlayback(boolean completed, int position, boolean error) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CALLBACK_ID, callbackId);
        data.putExtra("completed", completed);
        data.putExtra("position", position);
        data.putExtra("error", error);
        setResult(error ? RESULT_CANCELED : RESULT_OK, data);
    }

    final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
