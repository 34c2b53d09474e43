package unnamed;

/**
 * AtCc の情報を検索・保存するためのインターフェースです。
 *
 */
public interface BackupApi {
    /**
     * 指定されたアカウントとサービスの情報を検索します.
     * @param db データベースインスタンス
     * @param mid アカウントID
     * @param channelId サービスID
     * @return 対象の情報
     */
    AtCcCookieRecord find(Object db, String mid, String channelId);

    /**
     * 指定された情報を保存します.
     * @param db データベースインスタンス
     * @param record 対象情報
     */
    void save(Object db, AtCcCookieRecord record);
}
