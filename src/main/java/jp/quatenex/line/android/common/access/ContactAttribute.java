package jp.quatenex.line.android.common.access;

public enum ContactAttribute {
    MID,
    NAME,
    STATUS,
    HIDDEN
}
