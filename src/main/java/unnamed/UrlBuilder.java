package unnamed;

import android.net.Uri;

/**
 * Notice server addresses. The host follows the server mode; the system property
 * "notice.server.url" (for example "http://127.0.0.1:8089") replaces it.
 */
public final class UrlBuilder {
    private static String getBaseUrl() {
        String override = System.getProperty("notice.server.url");
        if (NoticeTextUtils.isNotEmpty(override)) {
            return override;
        }
        switch (LineNoticeConfig.getServerMode()) {
            case ALPHA:
                return "https://alpha-notice.example";
            case BETA:
                return "https://beta-notice.example";
            default:
                return "https://notice.example";
        }
    }

    public static String getV1Url() {
        return Uri.parse(getBaseUrl() + "/api/v1/notices").buildUpon()
                .appendQueryParameter("appId", LineNoticeConfig.getAppId())
                .appendQueryParameter("lang", LineNoticeConfig.getLanguage())
                .appendQueryParameter("country", LineNoticeConfig.getCountry())
                .appendQueryParameter("market", LineNoticeConfig.getMarket())
                .appendQueryParameter("userHash", getUserHash())
                .appendQueryParameter("revision", String.valueOf(NoticePrefs.getLong("notice_last_revision")))
                .build().toString();
    }

    public static String getDocumentUrl(String documentId) {
        return getBaseUrl() + "/board/" + LineNoticeConfig.getAppId() + "/" + documentId;
    }

    public static String getTermsUrl(String documentId) {
        return getBaseUrl() + "/terms/" + LineNoticeConfig.getAppId() + "/" + documentId;
    }

    public static String getUserHash() {
        return UserHashes.getUserHash();
    }
}
