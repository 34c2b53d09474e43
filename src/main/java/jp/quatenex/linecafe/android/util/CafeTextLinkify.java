package jp.quatenex.linecafe.android.util;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class CafeTextLinkify {
    /**
     * The web addresses in the text, as strings, in order.
     */
    public static List<String> findLinks(CharSequence text) {
        List<String> links = new ArrayList<String>();
        if (text == null) {
            return links;
        }
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            links.add(m.group());
        }
        return links;
    }
}
