package unnamed;

/**
 * Values of a stats event parameter; the send-option switch logs which option was chosen.
 */
public enum EventParamValue {
    FREECALL,
    AUDIO,
    TEXT
}
