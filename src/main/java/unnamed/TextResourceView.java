/*
 * A StreamUploadTask whose URL is the given string resolved by ObsImageUrls with
 * ThumbnailSize.FULL.
 */
package unnamed;

import android.content.Context;

import jp.quatenex.line.android.ThumbnailSize;

public class TextResourceView
        extends StreamUploadTask
{
    protected TextResourceView(Context paramContext, String paramString)
    {
        super(paramContext, ObsImageUrls.resolveImageUrl(paramString, null, ThumbnailSize.FULL));
    }
}
