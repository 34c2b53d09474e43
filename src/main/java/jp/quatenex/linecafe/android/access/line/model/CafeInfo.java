package jp.quatenex.linecafe.android.access.line.model;

/**
 * The kinds of boards whose objects live on the object storage server, with the cafe id of their
 * download path ("/cafe/{cafeId}/download.nhn") and their two-letter code (as in BoardType).
 */
public enum CafeInfo {
	SINGLE("note", "NT", true),
	GROUP("groupboard", "GB", false),
	MYHOME("myhome", "MH", true),
	ALBUM("album", "AB", false);

	private final String cafeId;
	private final String code;
	private final boolean mid;

	private CafeInfo(String cafeId, String code, boolean mid) {
		this.cafeId = cafeId;
		this.code = code;
		this.mid = mid;
	}

	public String getCafeId() {
		return cafeId;
	}

	public String getCode() {
		return code;
	}

	/** True when the owner is a user (X-Line-Mid header), false when it is a group. */
	public boolean usesMid() {
		return mid;
	}

	public String getPathPrefix() {
		return "cafe";
	}

	public String getPathSuffix() {
		return cafeId;
	}
}
