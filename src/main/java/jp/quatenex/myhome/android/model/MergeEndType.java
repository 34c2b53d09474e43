package jp.quatenex.myhome.android.model;

public enum MergeEndType {
    UNDEFINED, POST, SYSTEM;

    public static MergeEndType parse(int value) {
        return (value >= 0 && value < values().length) ? values()[value] : UNDEFINED;
    }
}
