/*
 * Runnable that passes a boolean result to the activity's transcriptScroller through setEnabled,
 * reaching the activity through the given CheckPromotionRunnable.
 */
package jp.quatenex.line.android.activity.chathistory;

final class TalkRoomStatusResultRunnable implements Runnable {
    final CheckPromotionRunnable outer;
    final boolean enabled;

    TalkRoomStatusResultRunnable(CheckPromotionRunnable outer, boolean enabled) {
        this.outer = outer;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.outer.activity.transcriptScroller.setEnabled(this.enabled);
    }
}
