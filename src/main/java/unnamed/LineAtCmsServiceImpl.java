/*
 * Sends every CMS API call through one pipeline. A public method makes an ApiFuture bound to a
 * reusable response parser, builds a JSON body and picks one of three lazily cached header maps,
 * then calls sendRequest, which passes it all to HttpClient's shared instance. Anything thrown
 * while building or sending is caught and passed to future.fail, so the caller gets a failed
 * future back instead of an exception. The header maps are shared between calls and altered on
 * each one: x-lal is rewritten every time, and token headers only when the token differs.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.linecorp.lineat.android.AppVersionHelper;
import com.linecorp.lineat.android.nw.cms.model.CmsDeviceInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategorySet;
import com.linecorp.lineat.android.nw.cms.model.LineAtOwnerInfo;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.common.ApplicationHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LineAtCmsServiceImpl implements LineAtCmsService {

    /**
     * Static, so it is built once from Build.PRODUCT and Build.MODEL, which are fixed for the
     * device, and then shared by every instance.
     */
    @Nullable
    private static CmsDeviceInfo cachedDeviceInfo;

    // ボディなしのリクエストで送る空ボディ
    @NonNull
    private static final byte[] EMPTY_BODY = new byte[0];

    /**
     * Used by the calls made before any token exists, issueCmsToken and issueUdid.
     */
    @Nullable
    private Map<String, String> commonHeaderCache;
    /**
     * Carries X-ATCC for the calls that take an ATCC.
     */
    @Nullable
    private Map<String, String> accountHeaderCache;
    /**
     * Carries X-CMSToken; because it is a separate map, this token never reaches account or common
     * requests.
     */
    @Nullable
    private Map<String, String> cmsTokenHeaderCache;

    @NonNull
    private final ResponseParser tokenParser = new TokenParser(this);
    /**
     * A separate TokenParser instance, so refresh responses are read exactly as issue responses
     * are.
     */
    @NonNull
    private final ResponseParser refreshParser = new TokenParser(this);
    @NonNull
    private final ResponseParser membersParser = new MembersParser(this);
    @NonNull
    private final ResponseParser accountListParser = new AccountListParser(this);
    @NonNull
    private final ResponseParser prepareParser = new PrepareRegisterParser(this);
    @NonNull
    private final ResponseParser registerParser = new AccountInfoParser(this);
    @NonNull
    private final ResponseParser udidParser = new UdidHashParser(this);
    @NonNull
    private final ResponseParser lineTokenParser = new TokenInfoParser(this);
    @NonNull
    private final ResponseParser atCcParser = new AtCcParser(this);
    /**
     * Shared by getCoupons and getTopCms, which both get the response JSONObject itself.
     */
    @NonNull
    private final ResponseParser rawParser = new RawJsonParser(this);
    @NonNull
    private final ResponseParser nullParser = new NullParser(this);

    /**
     * Starts at construction time and is sent by resignAccount as resignToken. TimestampCallback
     * replaces it with the current time after each failed resign, so a retry sends a newer value.
     * It is package-private so that the callback can write it.
     */
    long lastResignTimestamp = System.currentTimeMillis();

    /**
     * Attached by resignAccount to each resign future.
     */
    @NonNull
    private final CmsResultCallback timestampCallback = new TimestampCallback(this);

    @NonNull
    private final ResponseParser statusParser = new StatusParser(this);

    @NonNull
    private final ResponseParser voidParser = new VoidParser(this);

    @NonNull
    private final ResponseParser samplingRateParser = new SamplingRateParser(this);

    /**
     * Built on the first buildBaseHeaders call, then reused by all three header maps and every
     * later call.
     */
    @Nullable
    private String appInfoHeader = null;
    /**
     * One HttpOptions instance is shared by every request this service sends.
     */
    @NonNull
    private final HttpOptions httpOptions = new HttpOptions(true, false);

    /**
     * CMSアクセストークン発行要求。
     */
    @NonNull
    public final CmsFuture issueCmsToken(@NonNull String accessToken, @NonNull String udidHash) {
        ApiFuture future = new ApiFuture(tokenParser);
        try {
            JSONObject body = new JSONObject();
            body.put("channelAccessToken", accessToken);
            body.put("udidHash", udidHash);
            // Common headers only, since no CMS token exists yet.
            sendRequest("POST", "/api/core/auth/cmsToken", getCommonHeaders(), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    /**
     * CMSアクセストークン更新要求。
     *
     * @param oldAccessToken 古いCMSアクセストークン
     * @param refreshToken   CMSリフレッシュトークン
     */
    @NonNull
    public final CmsFuture refreshCmsToken(@NonNull String oldAccessToken, @NonNull String refreshToken) {
        ApiFuture future = new ApiFuture(refreshParser);
        try {
            JSONObject body = new JSONObject();
            body.put("refreshToken", refreshToken);
            // The old token goes in the X-CMSToken header and only the refresh token goes in the
            // body; the "?refresh" query sets this apart from issueCmsToken's otherwise identical
            // path.
            sendRequest("POST", "/api/core/auth/cmsToken?refresh", getCmsTokenHeaders(oldAccessToken), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @Override
    @NonNull
    public final CmsFuture getMembers(@NonNull String atCc) {
        ApiFuture future = new ApiFuture(membersParser);
        try {
            // A null body makes sendRequest send EMPTY_BODY.
            sendRequest("GET", "/api/core/account/members", getAccountHeaders(atCc), null, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @Override
    @NonNull
    public final CmsFuture getAccountList(@NonNull String cmsToken) {
        ApiFuture future = new ApiFuture(accountListParser);
        try {
            sendRequest("GET", "/api/core/account/list", getCmsTokenHeaders(cmsToken), null, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture prepareRegistration(@NonNull String cmsToken) {
        ApiFuture future = new ApiFuture(prepareParser);
        try {
            // The body is non-null, so this GET sends the bytes of "{}" rather than EMPTY_BODY.
            JSONObject body = new JSONObject();
            // XXX bodyのコンテンツが不要であればすべて削除
            sendRequest("GET", "/api/core/account/prepare", getCmsTokenHeaders(cmsToken), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    /**
     * Used by PrepareRegisterParser. A missing language becomes null, while countryCode, userType
     * and requireAgeVerification are required and throw JSONException when missing; ownedAccounts
     * defaults to 0.
     */
    @NonNull
    static LineAtOwnerInfo parseOwnerInfo(@NonNull JSONObject json) throws JSONException {
        String language = json.has("language") ? json.getString("language") : null;
        String countryCode = json.getString("countryCode");
        String userType = json.getString("userType");
        // Read as a string, so a JSON true or a string "true" in any letter case counts, and
        // anything else is false.
        boolean requireAgeVerification = "true".equalsIgnoreCase(json.getString("requireAgeVerification"));
        int ownedAccounts = json.optInt("ownedAccounts", 0);
        return new LineAtOwnerInfo(countryCode, language, userType, requireAgeVerification, ownedAccounts);
    }

    /**
     * Builds one LineAtAccountCategorySet per entry of "categories". Its id and label make the
     * major category and its "items" the minor ones, so a category with id 1 and two items gives
     * one set with two minors. Missing arrays or fields throw JSONException, and both levels come
     * back unmodifiable.
     */
    static List<LineAtAccountCategorySet> parseAccountCategories(@NonNull JSONObject json) throws JSONException {
        JSONArray categories = json.getJSONArray("categories");
        int categorySize = categories.length();
        // Arrays.asList over a sized array gives a fixed-size list whose set works but add does
        // not, so both loops fill by index.
        List<LineAtAccountCategorySet> list = Arrays.asList(new LineAtAccountCategorySet[categorySize]);
        for (int i = 0; i < categorySize; i++) {
            JSONObject category = categories.getJSONObject(i);
            LineAtAccountCategory majorCategory = new LineAtAccountCategory(category.getInt("id"), category.getString("label"));
            JSONArray items = category.getJSONArray("items");
            int itemSize = items.length();
            List<LineAtAccountCategory> minorCategories = Arrays.asList(new LineAtAccountCategory[itemSize]);
            for (int j = 0; j < itemSize; j++) {
                JSONObject item = items.getJSONObject(j);
                minorCategories.set(j, new LineAtAccountCategory(item.getInt("id"), item.getString("label")));
            }

            minorCategories = Collections.unmodifiableList(minorCategories);
            list.set(i, new LineAtAccountCategorySet(majorCategory, minorCategories));
        }

        list = Collections.unmodifiableList(list);
        return list;
    }

    @NonNull
    public final CmsFuture registerAccount(@NonNull String cmsToken, @NonNull String country, @NonNull String displayName,
                                           @NonNull LineAtAccountCategory majorCategory, @NonNull LineAtAccountCategory minorCategory,
                                           @NonNull String udidHash, @NonNull String registerToken, boolean ageVerified) {
        ApiFuture future = new ApiFuture(registerParser);
        try {
            JSONObject body = new JSONObject();
            // getDeviceInfo returns a fresh object on each call, so adding udidHash here does not
            // leak into other requests.
            JSONObject deviceInfo = getDeviceInfo().put("udidHash", udidHash);

            // Locale.ENGLISH keeps upper-casing independent of the device locale, e.g. "jp"
            // becomes "JP"; only the category ids are sent, not their labels.
            body.put("country", country.toUpperCase(Locale.ENGLISH))
                    .put("deviceInfo", deviceInfo)
                    .put("displayName", displayName)
                    .put("majorCategory", majorCategory.id)
                    .put("minorCategory", minorCategory.id)
                    .put("registerToken", registerToken)
                    .put("ageVerified", ageVerified);
            sendRequest("POST", "/api/core/account/register", getCmsTokenHeaders(cmsToken), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture issueUdid(@NonNull String deviceUid) {
        ApiFuture future = new ApiFuture(udidParser);
        try {
            JSONObject body = new JSONObject();
            // Unlike the other device-info bodies, this one has no udidHash.
            body.put("deviceInfo", getDeviceInfo()).put("deviceUid", deviceUid);
            sendRequest("POST", "/api/core/device/issueUdid", getCommonHeaders(), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture authenticateLineToken(@NonNull String cmsToken, @NonNull String botMid, @NonNull String udidHash) {
        ApiFuture future = new ApiFuture(lineTokenParser);
        try {
            JSONObject body = new JSONObject();
            JSONObject deviceInfo = getDeviceInfo().put("udidHash", udidHash);

            body.put("botMid", botMid)
                    .put("deviceInfo", deviceInfo);
            sendRequest("POST", "/api/core/auth/lineToken", getCmsTokenHeaders(cmsToken), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture authenticateAtCc(@NonNull String cmsToken, @NonNull String botMid, @NonNull String channelId) {
        ApiFuture future = new ApiFuture(atCcParser);
        try {
            // TextUtils.isEmpty rejects null as well as ""; the exception is caught below and
            // delivered through future.fail, and otherwise channelId is appended directly to the
            // path.
            if (TextUtils.isEmpty(channelId)) {
                throw new IllegalArgumentException("channelId is empty.");
            }
            JSONObject body = new JSONObject();
            body.put("botMid", botMid);
            sendRequest("POST", "/api/core/auth/atCC/" + channelId, getCmsTokenHeaders(cmsToken), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @Override
    @NonNull
    public final CmsFuture getCoupons(@NonNull String atCc) {
        ApiFuture future = new ApiFuture(rawParser);
        try {
            sendRequest("GET", "/api/core/coupon/list", getAccountHeaders(atCc), null, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture getTopCms(@NonNull String atCc) {
        ApiFuture future = new ApiFuture(rawParser);
        try {
            sendRequest("GET", "/api/core/cms/top", getAccountHeaders(atCc), null, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture logout(@NonNull String cmsToken, @NonNull String udidHash) {
        ApiFuture future = new ApiFuture(nullParser);
        try {
            JSONObject body = new JSONObject();
            body.put("udidHash", udidHash);
            sendRequest("POST", "/api/core/auth/logout", getCmsTokenHeaders(cmsToken), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @Override
    @NonNull
    public final CmsFuture resignAccount(@NonNull String atCc) {
        ApiFuture future = new ApiFuture(statusParser);
        // The callback is attached before sendRequest runs or future.fail is called.
        future.setCallback(timestampCallback);
        try {
            JSONObject body = new JSONObject();
            body.put("resignToken", lastResignTimestamp);
            sendRequest("POST", "/api/core/account/resign", getAccountHeaders(atCc), body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture notifyProfileImage(@NonNull String botMid) {
        ApiFuture future = new ApiFuture(voidParser);
        try {
            // A fresh base map with no token header and no x-lal, built anew on each call instead
            // of cached.
            Map<String, String> headers = buildBaseHeaders();
            JSONObject body = new JSONObject();
            body.put("botMid", botMid);
            sendRequest("POST", "/api/core/account/profileImage/notify", headers, body, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    public final CmsFuture measure(@NonNull String cmsToken) {
        ApiFuture future = new ApiFuture(samplingRateParser);
        try {
            sendRequest("GET", "/api/core/account/measure", getCmsTokenHeaders(cmsToken), null, future);
        } catch (Throwable e) {
            future.fail(e);
        }
        return future;
    }

    @NonNull
    private final Map<String, String> getCommonHeaders() {
        // Double-checked creation of the map; after that, only its entries change.
        if (commonHeaderCache == null) {
            synchronized (this) {
                if (commonHeaderCache == null) {
                    commonHeaderCache = buildBaseHeaders();
                }
            }
        }

        // 毎回設定
        commonHeaderCache.put("x-lal", getCountryCode());

        return commonHeaderCache;
    }

    @NonNull
    private final Map<String, String> getAccountHeaders(@Nullable String atCc) {
        if (accountHeaderCache == null) {
            synchronized (this) {
                if (accountHeaderCache == null) {
                    accountHeaderCache = buildBaseHeaders();
                }
            }
        }

        // ATCCが変更されたときのみ更新
        if (atCc != null && !atCc.equals(accountHeaderCache.get("X-ATCC"))) {
            // When atCc is null the existing value is kept, so getAccountHeaders(null) after a
            // call with "abc" still sends "abc".
            accountHeaderCache.put("X-ATCC", atCc);
        }

        // 毎回設定
        accountHeaderCache.put("x-lal", getCountryCode());

        return accountHeaderCache;
    }

    @NonNull
    private final Map<String, String> getCmsTokenHeaders(@Nullable String cmsToken) {
        if (cmsTokenHeaderCache == null) {
            synchronized (this) {
                if (cmsTokenHeaderCache == null) {
                    cmsTokenHeaderCache = buildBaseHeaders();
                }
            }
        }

        // CMSトークンが変更されたときのみ更新
        if (cmsToken != null && !cmsToken.equals(cmsTokenHeaderCache.get("X-CMSToken"))) {
            // In the same way, a null cmsToken leaves the last stored X-CMSToken in place.
            cmsTokenHeaderCache.put("X-CMSToken", cmsToken);
        }

        // 毎回設定
        cmsTokenHeaderCache.put("x-lal", getCountryCode());

        return cmsTokenHeaderCache;
    }

    @NonNull
    private Map<String, String> buildBaseHeaders() {
        // その他のヘッダは固定値をセット
        Map<String, String> baseHeaders = new ConcurrentHashMap<String, String>(13);

        // ConcurrentHashMap rejects null values, so a null version string would throw
        // NullPointerException, which the calling method's catch passes to future.fail.
        baseHeaders.put("Content-Type", "application/json");
        baseHeaders.put("Accept", "application/json");
        baseHeaders.put("User-Agent", DeviceInfoUtil.getPackageVersion());

        if (appInfoHeader == null) {
            Application app = ApplicationHolder.getApplication();
            StringBuilder sb = new StringBuilder();
            // The fields are tab-separated: the bizType name, the app version name, "Android OS"
            // and the OS release with its tabs removed so it cannot add fields; a release "9" ends
            // the value in "Android OS\t9".
            sb.append(AppConfig.bizType.name())
                    .append("\t")
                    .append(AppVersionHelper.getVersionName(app))
                    .append("\t")
                    .append("Android OS\t")
                    .append(Build.VERSION.RELEASE.replace("\t", ""));

            appInfoHeader = sb.toString();
        }

        baseHeaders.put("X-Line-Application", appInfoHeader);

        return baseHeaders;
    }

    @NonNull
    private static String getCountryCode() {
        // Reads the current default locale's country on each call, so a locale change shows up in
        // the next request's x-lal.
        return MyHomeHelper.buildLanguageTag(Locale.getDefault().getCountry());
    }

    @NonNull
    private static final JSONObject getDeviceInfo() throws JSONException {
        // Not rebuilt after its first use; each call returns a new JSONObject, so callers may add
        // fields to it freely.
        if (cachedDeviceInfo == null) {
            cachedDeviceInfo = new CmsDeviceInfo(Build.PRODUCT, Build.MODEL);
        }

        return new JSONObject().put("deviceName", cachedDeviceInfo.deviceName).put("model", cachedDeviceInfo.model);
    }

    /**
     * Only the path goes into the URL, built with scheme http and an empty host, and
     * RequestType.PUBLIC_LINE_CMS and ServiceEndpoint.EXTERNAL_PROXY go to HttpClient beside it;
     * the body is UTF-8 JSON text, or EMPTY_BODY when null.
     */
    private void sendRequest(@NonNull String method, @NonNull final String path, @NonNull final Map<String, String> headers,
                             @Nullable final JSONObject body, @NonNull final AsyncResult asyncResult) throws UnsupportedEncodingException, MalformedURLException, DeniedException, HttpConnectionException {

        // ここでBodyを取り出して設定
        HttpClient.getInstance().send(
                RequestType.PUBLIC_LINE_CMS,
                ServiceEndpoint.EXTERNAL_PROXY,
                new URL("http", "", path), method, headers,
                new RequestBody((body == null) ? EMPTY_BODY : body.toString().getBytes("UTF-8")), httpOptions, asyncResult, null);
    }
}
