package jp.quatenex.line.android.model;

public enum YesNoFlag {
    YES,
    NO
}
