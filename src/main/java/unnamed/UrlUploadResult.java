/*
 * Successful stream-upload result that adds the stored object's path, always with status 201 and
 * no error.
 */
package unnamed;

/**
 * URL 결과 포함
 */
public final class UrlUploadResult extends UploadResult
{
    private final String url;

    public UrlUploadResult(UploadResultCode resultCode, String url)
    {
        super(resultCode, null, 201);
        this.url = url;
    }

    public final String getUrl()
    {
        return this.url;
    }
}
