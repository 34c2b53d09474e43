/*
 * Handles a tap on a row of the sound picker dialog. A tap on the row without a uri, while the
 * first list is still showing, swaps that row for the device's sounds. Any other tap plays the
 * chosen sound in a new MediaPlayer, records the index, stores the uri and posts the title to the
 * picker's handler. It reads and writes the SoundPicker's package-private fields directly.
 */
package jp.quatenex.line.android.activity.setting;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Message;

import java.io.IOException;

final class ClickListener
        implements DialogInterface.OnClickListener {
    final SoundPicker picker;

    ClickListener(SoundPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int pos) {
        // pos indexes picker.entries, which show builds in the same order as the dialog titles and
        // the adapter, so a row and its item line up.
        SoundItem item = (SoundItem) picker.entries.get(pos);
        // the entry without a uri expands the list with the device's sounds
        if (!picker.userChanged && item.uri == null) {
            picker.removeAndReload(pos);
            return;
        }
        // The previous player is stopped and released before a new one replaces it, so only one
        // player is held at a time.
        if (picker.player != null) {
            if (picker.player.isPlaying()) {
                picker.player.stop();
            }
            picker.player.release();
        }
        try {
            picker.player = new MediaPlayer();
            picker.player.setOnPreparedListener(new PreparedListener(this));
            picker.player.setDataSource(picker.context, SoundPicker.normalizeUri(item.uri));
            picker.player.setAudioStreamType(5);
            // Playback starts in PreparedListener once async preparation completes. A failure here
            // is only printed, and the selection is still recorded below.
            picker.player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The index is static and shared with SoundPicker, which uses it to check a row after the
        // list reloads.
        SoundPicker.selectedIndex = pos;
        picker.saveNotificationSound(item.uri);
        if (picker.handler != null) {
            // The message has what 0 and the title as obj. No message is sent after dismissal,
            // because DismissListener nulls the handler.
            picker.handler.sendMessage(Message.obtain(picker.handler, 0, item.title));
        }
    }
}
