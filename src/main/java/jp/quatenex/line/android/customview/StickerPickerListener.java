/*
 * Callbacks for a sticker picker: closing, searching by keyword, choosing a package and clicking a
 * sticker.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.model.StickonData;

public interface StickerPickerListener
{
    void onClose();

    void onSearch(String keyword);

    void onPackageSelected(StickonData packageId);

    void onClickSticker(StickerInfo info);
}
