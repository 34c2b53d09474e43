package jp.quatenex.myhome.android.model;

public enum ContentCategory {
    STICKER, EMOJI, TEXT, UNDEFINED;
}
