/*
 * Parses a JSON object into a LineCouponInfo.
 */
package com.linecorp.lineat.android.nw.cms.model;

import org.json.JSONObject;

public final class LineCouponInfoCompanion {
	private LineCouponInfoCompanion() {
	}

	public LineCouponInfoCompanion(byte b) {
		this();
	}

	/**
	 * Absent keys give empty strings and a couponId of 0, so a bare {} still yields a coupon; a
	 * null argument throws on the first read.
	 */
	public static LineCouponInfo fromJson(JSONObject jSONObject) {
		String optString = jSONObject.optString("bodyType", "");
		long optLong = jSONObject.optLong("couponId", 0);
		String optString2 = jSONObject.optString("subText", "");
		String optString3 = jSONObject.optString("previewUrl", "");
		String optString4 = jSONObject.optString("linkText", "");
		String optString5 = jSONObject.optString("linkUri", "");
		return new LineCouponInfo(optString, optLong, optString2, optString3, optString4, optString5);
	}
}
