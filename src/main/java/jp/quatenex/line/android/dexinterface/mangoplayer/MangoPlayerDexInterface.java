package jp.quatenex.line.android.dexinterface.mangoplayer;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface MangoPlayerDexInterface {

    interface OnMangoPlayerServerDisconnectListenerDexInterface {
        void OnMangoPlayerServerDisconnect(int reason);
    }

    void createMangoPlayer();

    void setDisplay(SurfaceHolder holder);

    void setAudioStreamType(int streamType);

    void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setTCPStreaming(boolean tcp);

    void cLogInit(int level);

    void setCookieHeader(String header);

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void seekTo(int position);

    void stop();

    void release();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();
}
