package jp.quatenex.linecafe.android.api.model.post.upload;

/**
 * State of an object in the storage, as its object-info reply reports it.
 */
public enum UploadObjectStatus {
    UNKOWN(-1),
    NOT_EXIST(0),
    EXIST(1),
    INCOMPLETED(2);

    private final int code;

    UploadObjectStatus(int code) {
        this.code = code;
    }

    public static UploadObjectStatus fromCode(int code) {
        for (UploadObjectStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNKOWN;
    }
}
