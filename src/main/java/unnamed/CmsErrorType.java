/*
 * Error kinds for CMS calls, each tied to a fixed numeric code that fromCode maps back to its
 * constant.
 */
package unnamed;

public enum CmsErrorType {

	NETWORK(100),
	NOT_FOUND_LINE_AT_ACCOUNT(120),
	CANCELED(130),
	NO_CMS_TOKEN(140),
	FAILED_TO_REBOOT_ACCOUNT_PROCESS(150),
	FAILED_TO_ADD_FRIEND(160),
	TIMEOUT(170),

	INTERNAL(199),

	SERVER_CMS_TOKEN_EXPIRED(210),
	SERVER_NEED_TO_REFRESH_CMS_TOKEN(211),
	CHANNEL_TOKEN_EXPIRED(212),
	SERVER_ERROR_WITH_MESSAGE(213),
	SERVER_LINE_TOKEN_EXPIRED(220),

	SERVER_GET_MY_PROFILE_ERROR(270),
	CHANNEL_LOGOUT_ERROR(280),

	SERVER_ILLEGAL_RESPONSE_BODY(290),
	SERVER_ERROR(299);
	
	public final int code;
	
	CmsErrorType(int code) {
		this.code = code;
	}
	
	/**
	 * Linear scan over values(); the codes are all distinct, so 170 gives TIMEOUT, while a code
	 * with no constant, such as 171, gives null.
	 */
	public static final CmsErrorType fromCode(int code) {
		for (CmsErrorType e : CmsErrorType.values()) {
			if (e.code == code) {
				return e;
			}
		}
		
		return null;
	}
}
