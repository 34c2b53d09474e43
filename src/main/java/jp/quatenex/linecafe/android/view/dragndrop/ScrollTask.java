/*
 * Timer loop for BY_TIMER mode: while the controller's scrollActive stays true, it posts a
 * scrollHandler message every 50 ms.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

final class ScrollTask implements Runnable {

    final DragController controller;

    ScrollTask(DragController controller) {
        this.controller = controller;
    }

    public final void run() {
    	try {
			// An exception, including an interrupt, ends the loop silently.
			while(controller.scrollActive == true) {
				controller.scrollHandler.sendMessage(controller.scrollHandler.obtainMessage());
				Thread.sleep(50L);
			}
		} catch (Exception e) { }
    }
}
