/*
 * Callbacks for a progress percentage plus start, stop, pause and resume events.
 */
package unnamed;

public interface PluginConnectionStateListener {

  void onProgress(final int percent);

  void onStart();

  void onStop();

  void onPause();

  void onResume();
}
