/*
 * Runnable that, when run, tells the mediator it was built with to hide its content; it keeps no
 * other state.
 */
package jp.quatenex.line.android.activity.pushdialog;

final class ContentHideRunnable implements Runnable {

    final PushDialogContentMediator mediator;

    ContentHideRunnable(PushDialogContentMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public final void run() {
        this.mediator.hideContent();
    }
}
