package jp.quatenex.line.android.activity.chathistory.list;

import java.util.regex.Pattern;

/**
 * Links to the app's own scheme inside message text.
 */
public final class ChatUrlPatterns {
    public static final Pattern URL_PATTERN = Pattern.compile("line://\\S+");
}
