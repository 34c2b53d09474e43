package jp.quatenex.line.android.common.access;

public enum OBSMediaType {
    IMAGE,
    VIDEO,
    AUDIO,
    FILE
}
