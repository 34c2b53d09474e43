/*
 * Checked failure of a CMS call that keeps the error type, the HTTP and CMS status codes, a server
 * message and a cause as public fields, and reports all of them in getMessage.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CmsApiException extends Exception {

	private static final long serialVersionUID = 1L;

	@NonNull
	public final CmsErrorType errorType;

	public final int httpStatusCode;
	
	public final int cmsStatusCode;

	@Nullable
	public final String message;

	@Nullable
	public final Throwable  cause;

	public CmsApiException(@NonNull CmsErrorType errorType, final int httpStatusCode, @Nullable Throwable e) {
		// Used when there is no CMS status: cmsStatusCode becomes -1 and message null.
		this(errorType, httpStatusCode, -1, null, e);
	}

	public CmsApiException(@NonNull CmsErrorType errorType, final int httpStatusCode, final int cmsStatusCode, @Nullable String message, @Nullable Throwable cause) {
		super(message, cause);

		this.errorType = errorType;
		this.httpStatusCode = httpStatusCode;
		this.cmsStatusCode = cmsStatusCode;
		this.message = message;
		this.cause = cause;
	}

	@Override
	public final String getMessage() {
		// Message "bad" gives e.g. "bad errorType=SERVER_ERROR, httpStatusCode=500,
		// cmsStatusCode=3, cause=null"; with a null message the leading text and space are
		// dropped.
		StringBuilder sb = new StringBuilder();

		if (message != null) {
			sb.append(message).append(" ");
		}

		sb.append("errorType=").append(errorType)
		.append(", httpStatusCode=").append(httpStatusCode)
		.append(", cmsStatusCode=").append(cmsStatusCode)
		.append(", cause=").append(cause);

		return sb.toString();
	}
}
