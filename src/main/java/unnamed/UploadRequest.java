/*
 * Upload input: either a stream with its byte length for uploadStream, or a length with copy info
 * that uploadMedia reads to try a server-side copy.
 */
package unnamed;

import java.io.InputStream;

import jp.quatenex.line.android.common.access.OBSCopyInfo;

/**
 * 업로드 요청 
 */
public final class UploadRequest
{
    final InputStream stream;
    final int length;
    final OBSCopyInfo copyInfo;

    public UploadRequest(InputStream stream, int length)
    {
        this.stream = stream;
        this.length = length;
        this.copyInfo = null;
    }

    public UploadRequest(int length, OBSCopyInfo copyInfo)
    {
        this.stream = null;
        this.length = length;
        this.copyInfo = copyInfo;
    }
}
