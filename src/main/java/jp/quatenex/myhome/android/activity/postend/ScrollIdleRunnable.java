/*
 * Posted by ScrollListener to resume media playback, animations and visibility-tracking loops,
 * which the fling case paused.
 */
package jp.quatenex.myhome.android.activity.postend;

final class ScrollIdleRunnable implements Runnable {

    final ScrollListener owner;

    ScrollIdleRunnable(ScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.mediaPlayController.resume();
        owner.activity.animationController.resume();
        owner.activity.visibilityTracker.resumeLoops();
    }
}
