/*
 * Outcome of an upload: a result code, the exception kept for MediaUploadException failures, and a
 * status of 200, 201, 400 or -1.
 */
package unnamed;

public class UploadResult
{
    private final UploadResultCode code;
    private final Throwable error;
    private final int httpStatus;

    public UploadResult(UploadResultCode resultCode, Throwable error, int httpStatus)
    {
        this.code = resultCode;
        this.error = error;
        this.httpStatus = httpStatus;
    }

    public final UploadResultCode getCode()
    {
        return this.code;
    }

    public final Throwable getError()
    {
        return this.error;
    }
}
