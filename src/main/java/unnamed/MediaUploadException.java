package unnamed;

/**
 * A media upload failed in a way MediaUploader hands on to its caller in the UploadResult.
 */
public class MediaUploadException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MediaUploadException(String message) {
        super(message);
    }
}
