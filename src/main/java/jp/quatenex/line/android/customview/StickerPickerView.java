package jp.quatenex.line.android.customview;

import android.content.Context;

import jp.quatenex.line.android.common.access.IdCallback;
import jp.quatenex.line.android.common.access.StickerClickListener;
import jp.quatenex.line.android.common.access.StickerPickerDialog;

/**
 * The sticker picker dialog handed to other parts, with the listeners they set on it.
 */
public class StickerPickerView extends StickerPickerDialog
{
    private StickerClickListener stickerClickListener;
    private IdCallback idSelectedListener;
    private long selectedStickerId = -1L;

    public StickerPickerView(Context context)
    {
        super(context);
    }

    @Override
    public void setStickerClickListener(StickerClickListener listener)
    {
        stickerClickListener = listener;
    }

    @Override
    public void setSelectedStickerId(long selectedStickerId)
    {
        this.selectedStickerId = selectedStickerId;
    }

    @Override
    public void setIdSelectedListener(IdCallback idSelectedCallback)
    {
        idSelectedListener = idSelectedCallback;
    }
}
