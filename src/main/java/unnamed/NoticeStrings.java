package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Button texts of the notice dialogs, in Japanese for "ja" and in English otherwise.
 */
public final class NoticeStrings {
    private static final Map<String, String> EN = new HashMap<String, String>();
    private static final Map<String, String> JA = new HashMap<String, String>();

    static {
        EN.put("ok", "OK");
        EN.put("close", "Close");
        EN.put("later", "Later");
        EN.put("do_not_show", "Don't show again");
        EN.put("go_link", "View");
        EN.put("update", "Update");
        EN.put("show_contents", "Details");
        EN.put("terminate", "Exit");
        JA.put("ok", "OK");
        JA.put("close", "閉じる");
        JA.put("later", "後で");
        JA.put("do_not_show", "今後表示しない");
        JA.put("go_link", "見る");
        JA.put("update", "アップデート");
        JA.put("show_contents", "詳細");
        JA.put("terminate", "終了");
    }

    public static String get(String key) {
        String lang = LineNoticeConfig.getLanguage();
        Map<String, String> table = "ja".equals(lang == null ? "" : lang.toLowerCase(Locale.US)) ? JA : EN;
        String value = table.get(key);
        return value == null ? key : value;
    }
}
