package jp.quatenex.linecafe.android.view.dragndrop;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolls the controller's view by one step for each message received.
 */
final class ScrollHandler extends Handler {

    final DragController controller;

    ScrollHandler(DragController dragController) {
        controller = dragController;
    }

    /**
     * The message content is ignored. Runs on the thread that created the controller.
     */
    @Override
	public final void handleMessage(Message msg) {
    	controller.scrollByStep();
    }
}
