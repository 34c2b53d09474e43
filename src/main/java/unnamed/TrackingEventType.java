/*
 * Each type has a one-letter label, written as the type field of serialized events.
 */
package unnamed;

public enum TrackingEventType {
	START("S"), RESUME("R"), PAUSE("P"), ACTIVITY("A"), CHANGE_USER("C"), LOG("L");

	public final String label;

	private TrackingEventType(final String label) {
		this.label = label;
	}
}
