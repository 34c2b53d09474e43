/*
 * A Future that also exposes its input and accepts progress listeners and completion callbacks.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ListenableFuture extends Future {
	Object getInput();

	boolean addProgressListener(ListenableTaskProgressListener progresslistener);

	void addCallback(FutureCallback futurecallback);

	void addWeakCallback(FutureCallback futurecallback);
}
