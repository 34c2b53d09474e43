package jp.quatenex.line.android.common.access;

public enum OBSServiceType {
    LINE
}
