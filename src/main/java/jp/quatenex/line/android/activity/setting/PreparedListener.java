/*
 * Starts the player once the asynchronous preparation that ClickListener began has completed.
 */
package jp.quatenex.line.android.activity.setting;

import android.media.MediaPlayer;

final class PreparedListener
        implements MediaPlayer.OnPreparedListener {

    final ClickListener clickListener;

    PreparedListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
