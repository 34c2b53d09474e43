/*
 * The two link kinds the controller can run, each with its own timeout.
 */
package unnamed;

public enum LinkType {
	BLE, AUDIO
}
