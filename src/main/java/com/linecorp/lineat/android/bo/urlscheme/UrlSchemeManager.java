package com.linecorp.lineat.android.bo.urlscheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Parse first into a UrlSchemeInfo, then openScheme dispatches on its ServiceType. The open
 * methods return false when the input is rejected or handling fails, and they never throw for
 * that.
 */
public interface UrlSchemeManager {

    /**
     * 채널 정보가 담긴 URL 문자열을 생성해서 반환한다.
     *
     * @param channelId 채널 ID 문자열
     * @param postId    게시물 ID 문자열
     * @return channelId가 null 또는 공백이면 {@code null}을 반환
     */
    String buildChannelUrl(String channelId, String postId);

    /**
     * URL 문자열을 파싱한다. UrlSchemeManager에서 관리하는 패턴에 매칭되는 URL의 경우
     * {@link UrlSchemeInfo} 객체를 반환한다.
     *
     * @param url 파싱할 URL 문자열
     * @return 파싱된 정보. 스키마 패턴에 매칭되지 않으면 {@code null}, 서비스가 인식되지 않은 URL은
     * {@code UNKNOWN} 서비스 타입으로 {@link UrlSchemeInfo} 객체에 저장하여 전달
     * @see #parseIntent(android.content.Intent)
     */
    UrlSchemeInfo parseUrl(String url);

    /**
     * 외부에서 전달된 Intent를 처리하기 위해 Intent를 파싱한다.
     *
     * @param intent 외부에서 전달된 intent
     * @return 파싱된 정보
     */
    UrlSchemeInfo parseIntent(Intent intent);

    /**
     * 파싱된 URL 정보에 따라 미리 지정된 서비스를 실행한다.
     *
     * @param context context for calling startActivity
     * @param urlInfo 처리할 URL의 파싱 결과
     */
    boolean openScheme(Context context, UrlSchemeInfo urlInfo);

    /**
     * URL을 해석하여 미리 지정된 서비스를 제공한다.
     *
     * @param context Activity context for calling startActivity
     * @param url     서비스 호출 트리거가 된 URL 문자열
     * @see #openScheme(Context, UrlSchemeInfo)
     */
    boolean openUrl(Context context, String url);

    /**
     * URL을 해석하여 미리 지정된 서비스를 제공한다(extended).
     *
     * @param context   Activity context for calling startActivity
     * @param targetUri URI string to be opened
     * @param userToken 현재 사용자 식별값
     * @see #openScheme(Context, UrlSchemeInfo)
     * @see #openUrl(Context, String)
     */
    boolean openUrlWithToken(Context context, String targetUri, String userToken);


    /**
     * 지원하지 않는 URL에 대한 안내 다이얼로그를 표시한다.
     *
     * @param context context for showing the dialog
     */
    void showUnsupportedDialog(Context context);

    /**
     * help center 주소를 반환한다.
     */
    Uri getHelpUri();

    /**
     * 약관 URI를 반환한다.
     */
    Uri getTermsUri();

    /**
     * Same as getTermsUri(), but localised from the given token instead of the stored account
     * value. A null or unrecognised token falls back to the default country path.
     */
    Uri getTermsUri(String userToken);

    /**
     * 가이드라인 URI를 반환한다.
     */
    Uri getGuidelineUri();

    /**
     * Guideline counterpart of getTermsUri(String), with the same fallback for a null or
     * unrecognised token.
     */
    Uri getGuidelineUri(String userToken);
}
