/*
 * Immutable coupon record of five strings and a long id. toJson writes every field under its own
 * name, and LineCouponInfoCompanion.fromJson reads the same keys back; fromJson here only
 * delegates to it. equals, hashCode and toString cover all six fields and accept null strings.
 */
package com.linecorp.lineat.android.nw.cms.model;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LineCouponInfo {
    public static final LineCouponInfoCompanion COMPANION = new LineCouponInfoCompanion( (byte) 0);
    private final String bodyType;
    private final long couponId;
    private final String subText;
    private final String previewUrl;
    private final String linkText;
    private final String linkUri;

    public LineCouponInfo(String bodyType, long couponId, String subText, String previewUrl, String linkText, String linkUri) {
        this.bodyType = bodyType;
        this.couponId = couponId;
        this.subText = subText;
        this.previewUrl = previewUrl;
        this.linkText = linkText;
        this.linkUri = linkUri;
    }

    public final String getBodyType() {
        return this.bodyType;
    }

    public final long getCouponId() {
        return this.couponId;
    }

    public final String getSubText() {
        return this.subText;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final String getLinkText() {
        return this.linkText;
    }

    public final String getLinkUri() {
        return this.linkUri;
    }

    public final JSONObject toJson() {
        try {
            // Field names double as JSON keys. Any exception from put, checked or not, is rethrown
            // unchanged.
            return new JSONObject().put("bodyType", this.bodyType).put("couponId", this.couponId).put("subText", this.subText).put("previewUrl", this.previewUrl).put("linkText", this.linkText).put("linkUri", this.linkUri);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static final LineCouponInfo fromJson(JSONObject jSONObject) {
        return LineCouponInfoCompanion.fromJson(jSONObject);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // The class is final, so instanceof here admits only LineCouponInfo itself.
            if (!(obj instanceof LineCouponInfo)) {
                return false;
            }
            LineCouponInfo other = (LineCouponInfo) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
            // field never throws; couponId is compared by value.
            if (!Intrinsics.areEqual(this.bodyType, other.bodyType) || this.couponId != other.couponId || !Intrinsics.areEqual(this.subText, other.subText) || !Intrinsics.areEqual(this.previewUrl, other.previewUrl) || !Intrinsics.areEqual(this.linkText, other.linkText) || !Intrinsics.areEqual(this.linkUri, other.linkUri)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        String str = this.bodyType;
        // Folds the long id to an int by XORing its high and low halves; for example, 1L << 32
        // gives (1L << 32) | 1, which casts to 1.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + ((int) (this.couponId ^ (this.couponId >>> 32)));
        str = this.subText;
        // Each later string hash is added and the sum multiplied by 31, giving the usual 31-based
        // polynomial over the six fields. With all strings null and couponId 1, the steps give 1,
        // 961, 29791 and 923521, and the result is 923521.
        hashCode = ((str != null ? str.hashCode() : 0) + (hashCode * 31)) * 31;
        str = this.previewUrl;
        hashCode = ((str != null ? str.hashCode() : 0) + hashCode) * 31;
        str = this.linkText;
        hashCode = ((str != null ? str.hashCode() : 0) + hashCode) * 31;
        str = this.linkUri;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        return "LineCouponInfo(bodyType=" + this.bodyType + ", couponId=" + this.couponId + ", subText=" + this.subText + ", previewUrl=" + this.previewUrl + ", linkText=" + this.linkText + ", linkUri=" + this.linkUri + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
