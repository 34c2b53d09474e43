/*
 * Hooks run when the application starts, given the application, and when it stops.
 */
package com.linecorp.lineat.android;

public interface AppLifecycle {
	void onStart(final LineAtApplication application);

	void onStop();
}
