/*
 * Loads a native library during class initialization and exposes its seed and key; callers check
 * isLoaded before using them.
 */
package com.linecorp.trackingservice.android.util;

public final class NativeAdapter {
	static {
		try {
			System.loadLibrary("line-game-growthy-android");
			loaded = true;
		} catch (Error e) {
			loaded = false;
			e.getMessage();
		} catch (Exception e) {
			loaded = false;
			e.getMessage();
		}
	}

	/**
	 * This has no initializer, so the value set in the static block above is kept.
	 */
	private static boolean loaded;
	private static final String TAG = NativeAdapter.class.getSimpleName();

	private NativeAdapter() {
	}

	public static boolean isLoaded() {
		new StringBuilder("Loaded : ").append(loaded);
		return loaded;
	}

	public static native byte[] getSeed();

	public static native String getKey();
}
