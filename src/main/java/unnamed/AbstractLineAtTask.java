/*
 * Runs a unit of work once and hands its outcome to waiting callers and to registered listeners.
 * run calls execute2 and records either its value or a LineAtException. complete stores only the
 * first outcome, opens the latch that getResult blocks on, then calls each listener in a snapshot
 * of the list once. fail ends the task from outside through the same path, and a listener added
 * after notification is called at once instead of being queued.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class AbstractLineAtTask implements Runnable, AccountSession {
	/**
	 * Counted down once, by the first completing call; getResult waits on it until then, or until
	 * its thread is interrupted.
	 */
	private final CountDownLatch doneLatch;
	private Object result;
	private LineAtException failure;
	private volatile boolean finished;
	protected String taskName;
	protected String description;
	private volatile boolean listenersNotified;
	private final List<LineAtTaskListener> listeners;

	public AbstractLineAtTask() {
		doneLatch = new CountDownLatch(1);
		finished = false;
		taskName = "bo.AbstractLineAtTask";
		description = "";
		listenersNotified = false;
		listeners = new ArrayList();
	}

	public final boolean isFinished() {
		return finished;
	}

	@Override
	public final Object getResult() {
		try {
			doneLatch.await();
		} catch (InterruptedException interrupted) {
			// The interrupt is kept and reported as a cancel, not as a completed null result.
			Thread.currentThread().interrupt();
			throw AbstractLineAtTask.<RuntimeException>sneakyThrow(new LineAtException(CmsErrorType.CANCELED, interrupted));
		}
		if (failure != null) {
			// the failure is rethrown without being declared
			throw AbstractLineAtTask.<RuntimeException>sneakyThrow(failure);
		}
		return result;
	}

	@Override
	public void run() {
		try {
			Object value = execute2();
			complete(value, null);
		} catch (LineAtException e) {
			complete(null, e);
		} catch (Throwable throwable) {
			// Any other throwable, errors included, is wrapped with the INTERNAL error type, so
			// the stored failure is always a LineAtException.
			complete(null, new LineAtException(CmsErrorType.INTERNAL, throwable));
		} finally {
			// Has no effect after any of the calls above, because complete keeps only its first
			// outcome.
			complete(null, null);
		}
	}

	public final void fail(LineAtException error) {
		complete(null, error);
	}

	private void complete(Object value, LineAtException error) {
		int i = 0;
		// Checked outside and again inside the lock, so an already finished task takes no lock and
		// two racing callers cannot both store an outcome.
		if (!isFinished()) {
			synchronized (this) {
				if (!isFinished()) {
					finished = true;
					result = value;
					failure = error;
					i = 1;
				}
			}
		}
		if (i != 0) {
			doneLatch.countDown();
			ArrayList pending;
			if (!listenersNotified) {
				pending = null;
				synchronized (listeners) {
					if (!listenersNotified) {
						listenersNotified = true;
						// The copy is taken and the list cleared under the lock, and the callbacks
						// then run outside it, so a slow callback does not hold the lock.
						pending = new ArrayList(listeners);
						listeners.clear();
					}
				}
				if (pending != null) {
					Iterator iterator = pending.iterator();
					while (iterator.hasNext()) {
						LineAtTaskListener callback = (LineAtTaskListener) iterator.next();
						notifyListener(callback);
					}
				}
			}
		}
	}

	@Override
	public final void addListener(LineAtTaskListener callback) {
		int i = 0;
		if (!listenersNotified) {
			synchronized (listeners) {
				if (!listenersNotified) {
					listeners.add(callback);
					i = 1;
				}
			}
		}
		if (i == 0) {
			notifyListener(callback);
		}
	}

	private final void notifyListener(LineAtTaskListener callback) {
		try {
			// A listener that throws is ignored, so it cannot stop the remaining listeners or
			// escape from run.
			callback.onResponse(this, result, failure);
		} catch (Throwable ignored) {
		}
	}

	protected abstract Object execute2() throws LineAtException;

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
