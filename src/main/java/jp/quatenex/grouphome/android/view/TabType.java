package jp.quatenex.grouphome.android.view;

public enum TabType {
    TAB_NOTE, TAB_ALBUM, TAB_MEMBER, TAB_MORE
}
