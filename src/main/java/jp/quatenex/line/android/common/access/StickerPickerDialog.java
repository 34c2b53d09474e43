package jp.quatenex.line.android.common.access;

import android.app.Dialog;
import android.content.Context;

/**
 * Sticker picker returned by ObsMediaService.createDialog. Subclasses supply the click handling
 * and the selection state.
 */
public abstract class StickerPickerDialog extends Dialog {

    public StickerPickerDialog(Context context) {
        // Every picker uses the black theme without a title bar.
        super(context, android.R.style.Theme_Black_NoTitleBar);
    }

    /**
     * Sets the sticker click event listener.
     * @param listener The click listener.
     */
    public abstract void setStickerClickListener(StickerClickListener listener);

    /** Sets the selected state of the sticker associated to the ID {@code selectedStickerId}. */
    public abstract void setSelectedStickerId(long selectedStickerId);

    /**
     * Sets the sticker-ID-selected callback.
     * @param idSelectedCallback The ID selected callback.
     */
    public abstract void setIdSelectedListener(IdCallback idSelectedCallback);

}
