package unnamed;

/**
 * Receives LinkEvent notifications from both the BLE and the audio module.
 */
public interface ControllerListener {
	/**
	 * @param event イベント
	 */
	void onEvent(LinkEvent event);
}
