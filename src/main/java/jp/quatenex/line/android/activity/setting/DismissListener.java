/*
 * Tears down the SoundPicker's per-dialog state when the dialog closes. It empties and drops the
 * adapter and the three entry lists, releases the player, and clears the handler and the dialog
 * reference. Each list is cleared before it is nulled, so the list objects themselves end up
 * empty.
 */
package jp.quatenex.line.android.activity.setting;

import android.content.DialogInterface;

final class DismissListener
        implements DialogInterface.OnDismissListener {
    final SoundPicker picker;

    DismissListener(SoundPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (picker.adapter != null) {
            picker.adapter.clear();
            picker.adapter = null;
        }
        if (picker.entries != null) {
            picker.entries.clear();
            picker.entries = null;
        }
        if (picker.defaultEntries != null) {
            picker.defaultEntries.clear();
            picker.defaultEntries = null;
        }
        if (picker.systemEntries != null) {
            picker.systemEntries.clear();
            picker.systemEntries = null;
        }
        if (picker.player != null) {
            picker.player.release();
            picker.player = null;
        }
        // From here on, a late ClickListener call posts nothing.
        picker.handler = null;
        picker.dialog = null;
    }
}
