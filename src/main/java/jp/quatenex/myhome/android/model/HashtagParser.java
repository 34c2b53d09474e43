package jp.quatenex.myhome.android.model;

public final class HashtagParser {
    /**
     * "#tag" gives "tag".
     */
    public static String parse(String url) {
        return url.substring(1);
    }
}
