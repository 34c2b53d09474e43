package unnamed;

/** The outcome of a tracking event upload. */
final class TrackingUploadResponse {
    private final int code;
    private final String errorMessage;

    TrackingUploadResponse(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    String getErrorMessage() {
        return errorMessage;
    }
}
