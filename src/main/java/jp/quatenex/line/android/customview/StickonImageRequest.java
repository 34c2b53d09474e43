/*
 * Holds a decoded drawable together with the owner id, sticker index and version used to check
 * that the result is still wanted.
 */
package jp.quatenex.line.android.customview;

import android.graphics.drawable.Drawable;

final class StickonImageRequest
{
    Drawable drawable;
    int ownerId;
    int requestVersion;
    int stickerIndex;
}
