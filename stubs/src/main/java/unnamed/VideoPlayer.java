// Stand-in for the messenger video player library (not served by any registry): plays a data source
// with android.media.MediaPlayer on the surface it is given.
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import unnamed.player.DataSource;

public class VideoPlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private DataSource dataSource;
    private MediaSource mediaSource;
    private boolean error;
    private boolean released;

    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;

    public VideoPlayer(Context context, Looper looper) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(VideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return dispatchError(new Exception("media player error " + what + "/" + extra));
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(VideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(VideoPlayer.this, percent);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(VideoPlayer.this, width, height);
                }
            }
        });
    }

    public boolean isAvailable() {
        return !released;
    }

    public boolean isError() {
        return error;
    }

    public boolean isReleased() {
        return released;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public String getSegment() {
        return mediaSource != null ? mediaSource.getSegment() : null;
    }

    public void setDataSource(DataSource source) {
        dataSource = source;
        mediaSource = null;
        open(source.uri, source.headers);
    }

    public void setMediaSource(MediaSource source) {
        mediaSource = source;
        dataSource = null;
        open(Uri.parse(source.getUrl()), null);
    }

    private void open(Uri uri, java.util.Map<String, String> headers) {
        error = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri, headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            dispatchError(e);
        }
    }

    public boolean dispatchError(Exception exception) {
        error = true;
        return errorListener != null && errorListener.onError(this, exception);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mediaPlayer.setSurface(new Surface(surfaceTexture));
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void setIgnoreWriteCacheException(boolean ignore) {
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    public void start() {
        mediaPlayer.start();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnStartListener(OnStartListener listener) {
    }

    public void setOnPauseListener(OnPauseListener listener) {
    }

    public void setOnProgressListener(OnProgressListener listener) {
    }

    public void setOnHttpConnectionListener(OnHttpConnectionListener listener) {
    }

    public void setOnPlayPositionListener(long[] positions, long interval, OnPlayPositionListener listener) {
    }
}
