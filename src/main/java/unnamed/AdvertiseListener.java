package unnamed;

/**
 * Receives the start result and the stop notification from the GATT server callback.
 */
public interface AdvertiseListener {
	/**
	 * @param success 実際に広告が成功したかどうか
	 */
	void onStarted(final boolean success);

	void onStopped();
}
