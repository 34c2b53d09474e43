package jp.quatenex.myhome.android.model;

public enum OriginType {
    HOME
}
