package jp.quatenex.myhome.android.model2;

public enum SpamType {
    ADVERTISING, HARASSMENT, SEXUAL_HARASSMENT, OTHER
}
