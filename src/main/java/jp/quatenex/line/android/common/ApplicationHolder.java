/*
 * Holds the process-wide Application and a StaticFieldReader listener in static fields, so code
 * without a Context can still reach them. initialize must run first, because getApplication,
 * getContext, get and getApplicationContext throw a RuntimeException until a non-null Application
 * is stored.
 */
package jp.quatenex.line.android.common;

import android.app.Application;
import android.content.Context;

import jp.quatenex.line.android.StaticFieldReader;

public class ApplicationHolder
{
	public static String appTag = null;

	private static Application application = null;
	private static boolean initialized = false;
	private static boolean detached = false;

	private static StaticFieldReader listener = null;

	/**
	 * Stores both values under the class lock. initialized becomes true even when the Application
	 * passed in is null, so isInitialized returning true does not promise that getApplication will
	 * succeed.
	 */
	public static synchronized void initialize(Application application, StaticFieldReader listener) {
		ApplicationHolder.application = application;
		initialized = true;
		ApplicationHolder.listener = listener;
	}

	public static final boolean isDetached()
	{
		return detached;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static StaticFieldReader getListener() {
		return listener;
	}

	public static synchronized Application getApplication() {
		if (application != null) {
			return application;
		}
		if (detached) {
			throw new RuntimeException("Application was detached.");
		}

		throw new RuntimeException("Application is not loaded.");
	}

	public static Context getContext() {
		return getApplication();
	}

	public static Context get() {
		return getApplication();
	}

	public static Context getApplicationContext() {
		return getApplication().getApplicationContext();
	}

	public static boolean isStabilityTrackingEnabled() {
		return false;
	}
}
