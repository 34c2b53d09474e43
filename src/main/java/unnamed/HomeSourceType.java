package unnamed;

public enum HomeSourceType {
    TIMELINE
}
