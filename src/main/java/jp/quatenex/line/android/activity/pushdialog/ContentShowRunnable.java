/*
 * Runnable that, when run, has the mediator show whatever its content field holds at that moment,
 * not at construction.
 */
package jp.quatenex.line.android.activity.pushdialog;

final class ContentShowRunnable implements Runnable {

    final PushDialogContentMediator mediator;

    ContentShowRunnable(PushDialogContentMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public final void run() {
        this.mediator.showContent(this.mediator.content);
    }
}
