package unnamed;

import android.support.annotation.NonNull;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

/**
 * CMS APIクライアントのinterface。
 */
public interface LineAtCmsService {

    /**
     * 端末UDID取得要求。
     *
     * @param deviceUid  端末固有値
     */
    @NonNull
    CmsFuture issueUdid(@NonNull String deviceUid);

    /**
     * CMSアクセストークン発行要求。
     *
     * @param channelAccessToken チャネルアクセストークン
     * @param udidHash           UDIDのハッシュ
     */
    @NonNull
    CmsFuture issueCmsToken(@NonNull String channelAccessToken, @NonNull String udidHash);

    /**
     * CMSアクセストークン更新要求。
     *
     * @param oldAccessToken 古いCMSアクセストークン
     * @param refreshToken   CMSリフレッシュトークン
     */
    @NonNull
    CmsFuture refreshCmsToken(@NonNull String oldAccessToken, @NonNull String refreshToken);

    /**
     * LINEトークン発行要求。
     * @param cmsToken CMSアクセストークン
     * @param botMid   アカウントのMID
     */
    @NonNull
    CmsFuture authenticateLineToken(@NonNull String cmsToken, @NonNull String botMid, @NonNull String udidHash);

    /**
     * LINE@用アクセストークン（ATCC）発行要求。
     * @param cmsToken CMSアクセストークン
     * @param botMid   アカウントのMID
     * @param channelId   チャネルID
     */
    @NonNull
    CmsFuture authenticateAtCc(@NonNull String cmsToken, @NonNull String botMid, @NonNull String channelId);

    /**
     * Fetches CMS top data using the account's ATCC. The implementation returns the response JSON
     * object itself, unparsed.
     */
    @NonNull
    CmsFuture getTopCms(@NonNull String atCc);

    /**
     * Lists account members using the ATCC. The implementation returns an empty list when the
     * response has no members array.
     */
    @NonNull
    CmsFuture getMembers(@NonNull String atCc);

    /**
     * Lists the account's coupons using the ATCC: the raw response, its coupons under "coupons".
     */
    @NonNull
    CmsFuture getCoupons(@NonNull String atCc);

    /**
     * LINE@アカウントの一覧を取得する。
     */
    @NonNull
    CmsFuture getAccountList(@NonNull String cmsToken);

    /**
     * LINE@アカウント登録準備。
     */
    @NonNull
    CmsFuture prepareRegistration(@NonNull String cmsToken);

    /**
     * LINE@アカウント登録。
     */
    @NonNull
    CmsFuture registerAccount(@NonNull String cmsToken,
                                      @NonNull String country,
                                      @NonNull String displayName,
                                      @NonNull LineAtAccountCategory majorCategory,
                                      @NonNull LineAtAccountCategory minorCategory,
                                      @NonNull String udidHash,
                                      @NonNull String registerToken,
                                      boolean ageVerified);
    /**
     * 退会要求。
     */
    @NonNull
    CmsFuture resignAccount(@NonNull String atCc);

    /**
     * CMSトークン破棄通知
     */
    @NonNull
    CmsFuture logout(@NonNull String cmsToken, @NonNull String udidHash);

    /**
     * アカウントMIDのアイコン画像更新通知。
     */
    @NonNull
    CmsFuture notifyProfileImage(@NonNull String mid);
    
    /**
     * Fetches a sampling rate using the CMS token. The implementation reads samplingRate as a
     * float and wraps it in a PositiveFloat.
     */
    @NonNull
    CmsFuture measure(@NonNull String cmsToken);
}
