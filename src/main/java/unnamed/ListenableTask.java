/*
 * Runs doInBackground once on whatever thread calls run, and publishes the outcome through a
 * blocking get, completion callbacks and throttled progress listeners. run stores the result or
 * failure, marks the task finished under the instance lock, opens doneLatch and then notifies.
 * Registration and notification both check finished under that same lock, so each added callback
 * runs once: queued callbacks run from run, and late ones run immediately on the adding thread.
 * Cancelling only sets a flag; a task cancelled before run fails with CancelException.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ListenableTask implements ListenableFuture, Runnable {
	private final List progressListeners;
	private final List weakProgressListeners;

	private float progress;

	private final List callbacks;
	private final List weakCallbacks;

	private final String name;
	protected boolean cancelled;
	private boolean finished;
	/**
	 * Opened once, by run, after the result or failure is stored, so get always sees them.
	 */
	private final CountDownLatch doneLatch = new CountDownLatch(1);
	private Object result;
	private Throwable failure;
	private final Object input;

	private ListenableTask(Object obj, byte unused) {
		name = "LineCustomTask";
		finished = false;
		cancelled = false;
		callbacks = new ArrayList();
		weakCallbacks = new ArrayList();
		progressListeners = new ArrayList();
		weakProgressListeners = new ArrayList();
		progress = 0.0F;
		input = obj;
	}

	protected ListenableTask(Object obj) {
		this(obj, (byte) 0);
	}

	public final Object getInput() {
		return input;
	}

	protected abstract Object doInBackground(Object obj)
			throws Exception;

	protected abstract void onCancelRequested(boolean flag);

	public void run() {
		try {
			// This is the only place run reads the flag; a cancel that arrives later does not
			// change how run proceeds.
			if (cancelled) {
				throw new CancelException();
			}
			result = doInBackground(input);

		} catch (Throwable e) {
			failure = e;
		} finally {
			synchronized (ListenableTask.this) {
				finished = true;
				progressListeners.clear();
				weakProgressListeners.clear();
			}
			doneLatch.countDown();
			notifyProgress(1.0F);
			notifyCallbacks();
		}
	}

	/**
	 * Returns false once the task is cancelled or finished. finished is checked again under the
	 * lock because run sets it there. onCancelRequested runs outside the lock with the caller's
	 * flag.
	 */
	public boolean cancel(boolean flag) {
		boolean success;
		if (cancelled || finished) {
			success = false;
		} else {
			synchronized (ListenableTask.this) {
				if (finished) {
					success = false;
				} else {
					cancelled = true;
					success = true;
				}
			}
			if (success) {
				onCancelRequested(flag);
			}
		}
		return success;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isDone() {
		return finished;
	}

	public Object get() {
		try {
			doneLatch.await();
			// A stored failure surfaces as an ExecutionException wrapping it, including
			// CancelException for a task cancelled before it ran.
			return getResult();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public Object get(long timeout, TimeUnit unit) {
		try {
			// On timeout, the TimeoutException thrown here passes through the catch unchanged via
			// rethrow.
			if (doneLatch.await(timeout, unit)) {
				return getResult();
			}
			throw new TimeoutException();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	private Object getResult() throws ExecutionException {
		if (failure != null) {
			throw new ExecutionException(failure);
		}
		return result;
	}

	public final void addWeakCallback(FutureCallback futurecallback) {
		if (futurecallback != null) {
			boolean addedToPending = false;
			synchronized (ListenableTask.this) {
				if (!finished) {
					addedToPending = true;
					weakCallbacks.add(new WeakReference(futurecallback));
				}
			}
			if (!addedToPending) {
				// The task has already finished, so the callback runs right away on this thread.
				notifyCallback(futurecallback);
			}
		}
	}

	public final void addCallback(FutureCallback futurecallback) {
		if (futurecallback != null) {
			boolean addedToPending = false;
			synchronized (ListenableTask.this) {
				if (!finished) {
					addedToPending = true;
					callbacks.add(futurecallback);
				}
			}
			if (!addedToPending) {
				notifyCallback(futurecallback);
			}
		}
	}

	private void notifyCallbacks() {
		List callbackList = new ArrayList();
		synchronized (ListenableTask.this) {
			if (weakCallbacks.size() > 0) {
				// Weak callbacks whose targets were collected are skipped, and live weak callbacks
				// run before strong ones.
				collectReferents(callbackList, weakCallbacks);
				weakCallbacks.clear();
			}
			if (callbacks.size() > 0) {
				callbackList.addAll(callbacks);
				callbacks.clear();
			}
		}
		FutureCallback listener;
		for (Iterator it = callbackList.iterator(); it.hasNext(); notifyCallback(listener)) {
			listener = (FutureCallback) it.next();
		}
	}

	private void notifyCallback(FutureCallback listener) {
		if (listener == null) {
			return;
		}
		try {
			listener.onTaskFinished(input, result, failure);
		} catch (Throwable e) {
			// do nothing
		}
	}

	public final boolean addProgressListener(ListenableTaskProgressListener progresslistener) {
		boolean addedToPending = false;
		if (progresslistener != null) {
			synchronized (ListenableTask.this) {
				// Listeners are held only weakly. Returns false when the task is cancelled or
				// finished, or when the listener is null.
				if (!cancelled && !finished) {
					addedToPending = true;
					weakProgressListeners
							.add(new WeakReference(progresslistener));
				}
			}
		}
		return addedToPending;
	}

	protected final void notifyProgress(float f) {
		// Fires only for a rise greater than 0.01, or for any rise above 0.99. Example: from 0.50,
		// 0.505 is skipped and 0.52 fires; from 0.99, 0.995 fires.
		if (progress + 0.01F < f
				|| f > 0.99F && progress < f) {
			progress = f;
			List progressListenerList = new ArrayList();
			synchronized (this) {
				if (weakProgressListeners.size() > 0) {
					collectReferents(progressListenerList, weakProgressListeners);
				}
				if (progressListeners.size() > 0) {
					progressListenerList.addAll(progressListeners);
				}
				if (f >= 1.0F) {
					progressListeners.clear();
					weakProgressListeners.clear();
				}
			}
			// Listeners run outside the lock, and each listener's exceptions are swallowed.
			for (Iterator iterator = progressListenerList.iterator(); iterator
					.hasNext();) {
				ListenableTaskProgressListener listener = (ListenableTaskProgressListener) iterator.next();
				try {
					listener.onProgress(f);
				} catch (Throwable e) {
					// do nothing
				}
			}
		}
	}

	private static void collectReferents(List collection, List weakCollection) {
		for (Iterator iter = weakCollection.iterator(); iter.hasNext();) {
			Object referent = ((WeakReference) iter.next()).get();
			if (referent != null) {
				collection.add(referent);
			}
		}
	}

	/**
	 * Rethrows the given throwable unchanged, checked or not.
	 */
	@SuppressWarnings("unchecked")
	private static <X extends Throwable> RuntimeException rethrow(Throwable cause)
			throws X {
		// Never returns. The RuntimeException return type only lets callers write throw rethrow(t)
		// so the compiler treats that branch as ending.
		throw (X) cause;
	}
}
