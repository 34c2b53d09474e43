package unnamed;

public enum EventType2 {
	/**
	 * Each label is the one-letter value written to "type".
	 */
	START("S"), RESUME("R"), PAUSE("P"), ACTIVITY("A"), CHANGE_USER("C"), LOG("L");

	public final String label;

	private EventType2(final String label) {
		this.label = label;
	}
}
