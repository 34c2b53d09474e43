/*
 * Application-level failure tagged with a CmsErrorType. fromThrowable maps a CmsApiException, a
 * MessageException, a ClientException or any other throwable onto one, and the private constructor
 * takes a user-facing causeMessage from the first two kinds.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import jp.quatenex.line.android.util.ErrorDialogs;

public final class LineAtException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	public final CmsErrorType errorType;

    private String causeMessage;

	/**
	 * causeMessage is set only for MessageException or CmsApiException causes; any other cause,
	 * or none, leaves it null.
	 */
	private LineAtException(@NonNull CmsErrorType errorType, @Nullable String message, @Nullable Throwable cause) {
		super(message, cause);
		this.errorType = errorType;
        if (cause != null) {
            if (cause instanceof MessageException) {
                // For a MessageException the text comes from ErrorDialogs; for a CmsApiException
                // it is the raw message field, not the composed getMessage.
                this.causeMessage = ErrorDialogs.getMessageErrorText((MessageException) cause);
            } else if (cause instanceof CmsApiException) {
                this.causeMessage = ((CmsApiException) cause).message;
            }
        }
	}
	
	public LineAtException(@NonNull CmsErrorType errorType) {
		// The default message is "error=" plus the constant name, e.g. "error=TIMEOUT".
		this(errorType, "error=" + errorType.name(), null);
	}
	
	public LineAtException(@NonNull CmsErrorType errorType, @NonNull String message) {
		this(errorType, message, null);
	}
	
	public LineAtException(@NonNull CmsErrorType errorType, @NonNull Throwable cause) {
		this(errorType, "error=" + errorType.name(), cause);
	}
	
	public LineAtException(@NonNull CmsApiException e) {
		// Keeps the error type of the wrapped exception; the message is its composed getMessage
		// while causeMessage holds its raw message, e.g. "bad errorType=..." versus "bad".
		this(e.errorType, e.getMessage(), e);
	}

    @Nullable
    public final String getCauseMessage() {
        return causeMessage;
    }

	
	@NonNull
	public static LineAtException fromThrowable(@NonNull Throwable throwable) {
		if (throwable instanceof CmsApiException) {
			return new LineAtException((CmsApiException)throwable);
		} else if (throwable instanceof MessageException) {
			MessageException e = (MessageException)throwable;
			// Only AUTHENTICATION_FAILED maps to SERVER_LINE_TOKEN_EXPIRED; every other error code
			// becomes SERVER_ERROR.
			switch (e.errorCode) {
				
			case AUTHENTICATION_FAILED:
				return new LineAtException(CmsErrorType.SERVER_LINE_TOKEN_EXPIRED, throwable.getMessage(), throwable);

			default:
				return new LineAtException(CmsErrorType.SERVER_ERROR, throwable.getMessage(), throwable);
			}
		} else if (throwable instanceof ClientException) {
			// A ClientException maps to NETWORK, and anything else, including unchecked
			// exceptions, maps to INTERNAL.
			return new LineAtException(CmsErrorType.NETWORK, throwable.getMessage(), throwable);
		} else {
			return new LineAtException(CmsErrorType.INTERNAL, throwable.getMessage(), throwable);
		}
	}
}
