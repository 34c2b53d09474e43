// Stand-in for the media player add-on (a dex the app loads as ServiceType.MANGO_PLAYER; not served by any
// registry): plays the data source with android.media.MediaPlayer and hands it to the listeners it is given.
// Streaming options (TCP, cookie header, log level) have nothing to set on MediaPlayer and are ignored.
package unnamed;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

import jp.quatenex.line.android.dexinterface.mangoplayer.MangoPlayerDexInterface;

public final class MangoPlayerDexImpl implements MangoPlayerDexInterface {
    private MediaPlayer player;

    @Override
    public void createMangoPlayer() {
        player = new MediaPlayer();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    @Override
    public void setTCPStreaming(boolean tcp) {
    }

    @Override
    public void cLogInit(int level) {
    }

    @Override
    public void setCookieHeader(String header) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        // Asked from another thread before createMangoPlayer has run: nothing plays yet.
        return player != null && player.isPlaying();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }
}
