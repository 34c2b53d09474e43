package unnamed;

public final class ConfigRefresher {
    /**
     * Language or country changed: the cached new counts and app info no longer apply.
     */
    public static void refresh() {
        NoticePrefs.remove("app_info");
        NoticePrefs.remove("new_count_timestamp_notice");
    }
}
