/*
 * Callbacks that mirror the Android activity lifecycle, so an object can receive each lifecycle
 * event.
 */
package unnamed;

import android.os.Bundle;

public interface LifecycleCallbacks {
	void onCreate(Bundle savedInstanceState);
	void onSaveInstanceState(Bundle outState);
	void onResume();
	void onPause();
	void onStart();
	void onStop();
}
