package unnamed;

public enum HomeSourceType {
    TIMELINE,
    MYHOME,
    HOMEAPI
}
