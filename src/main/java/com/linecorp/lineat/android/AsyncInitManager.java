/*
 * Runs start-up work off the calling thread on one shared single-thread executor, so tasks run one
 * at a time in the order they are submitted. The base task sets the initialized flag. The
 * crash-reporter task is queued after it and acts only when that flag is true, which this queue
 * order ensures once base init succeeds. getLogIdentifier builds the id that the crash-reporter
 * task reports under.
 */
package com.linecorp.lineat.android;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.SessionKeyProvider;
import unnamed.SettingKey;

public final class AsyncInitManager {
	private static final AsyncInitManager instance = new AsyncInitManager();
	/**
	 * If a caller reads false here, base init is queued again; BaseInitTask's own check then makes
	 * the repeat a no-op.
	 */
	boolean initialized;
	private final Executor executor;

	private AsyncInitManager() {
		this.initialized = false;
		// The factory gives the single worker thread maximum priority.
		this.executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(this));
	}

	public static final AsyncInitManager getInstance() {
		return instance;
	}

	public final AbstractLineAtTask initBaseAsync(final Context context) {
		final BaseInitTask task = new BaseInitTask(this, context);
		this.executor.execute(task);
		return task;
	}

	public final AbstractLineAtTask initNeloAsync(final Context context) {
		// Base init is queued first so it runs ahead of the crash-reporter task on the single
		// thread.
		if (!this.initialized) {
			this.initBaseAsync(context);
		}
		final NeloInitTask task = new NeloInitTask(this);
		this.executor.execute(task);
		return task;
	}

	/**
	 * Returns null when no MID is stored. In the account process it appends "_" and the session
	 * key: MID abc gives abc_KEY, or abc_null if fetching the key throws.
	 */
	static String getLogIdentifier() {
		String str = null;
		final String s = AppContext.getSettings().getString(SettingKey.MID);
		if (s != null) {
			if (ProcessUtils.isAccountProcess()) {
				String s2 = null;
				try {
					s2 = SessionKeyProvider.getSessionKey();
				} catch (Throwable t) {
				}
				str = s + "_" + s2;
			} else {
				str = s;
			}
		}
		return str;
	}
}
