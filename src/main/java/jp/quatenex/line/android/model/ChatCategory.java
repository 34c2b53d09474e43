package jp.quatenex.line.android.model;

public enum ChatCategory {
    SINGLE,
    ROOM,
    GROUP
}
