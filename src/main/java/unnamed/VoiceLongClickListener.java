/*
 * A long press on any voice row area calls the holder's notifyItemSelected and returns true,
 * consuming the event.
 */
package unnamed;

import android.view.View;

final class VoiceLongClickListener implements View.OnLongClickListener {
    final VoiceMessageViewHolder holder;

    VoiceLongClickListener(VoiceMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.notifyItemSelected(view);
        return true;
    }
}
