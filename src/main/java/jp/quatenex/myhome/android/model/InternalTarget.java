package jp.quatenex.myhome.android.model;

public enum InternalTarget {
    HOME, HOME_END, PHOTO_VIEWER, INVITE_FRIEND
}
