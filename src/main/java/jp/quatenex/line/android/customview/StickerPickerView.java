package jp.quatenex.line.android.customview;

import android.content.Context;
import android.widget.LinearLayout;

import jp.quatenex.line.android.common.access.IdCallback;
import jp.quatenex.line.android.common.access.StickerClickListener;
import jp.quatenex.line.android.common.access.StickerPickerDialog;
import jp.quatenex.line.android.model.StickerRecord;

import unnamed.DisplayUtils;

/**
 * The sticker picker dialog handed to other parts, with the listeners they set on it: the downloaded
 * packages' tabs over the selected package's stickers; a tapped sticker goes to stickerClickListener
 * with the dialog.
 */
public class StickerPickerView extends StickerPickerDialog
{
    StickerClickListener stickerClickListener;
    StickerSelectionListener selectionListener;
    final StickerMyPackagesHorizontalView tabView;
    final StickerGridView stickerGridView;
    private IdCallback idSelectedListener;
    private long selectedStickerId = -1L;

    public StickerPickerView(Context context)
    {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        tabView = new StickerMyPackagesHorizontalView(context);
        content.addView(tabView, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(48.0F)));
        stickerGridView = new StickerGridView(context);
        stickerGridView.setOnStickerClickListener(new StickerClickForwarder(this));
        content.addView(stickerGridView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        tabView.setActionListener(new StickerPackageActionListener()
        {
            public void onAdd()
            {
            }

            public void onDelete()
            {
            }

            public void onRefresh()
            {
                tabView.refresh();
            }

            public void onSelect(StickerRecord stickerRecord)
            {
                stickerGridView.setStickerPackage(stickerRecord);
            }
        });
        tabView.refresh();
        setContentView(content);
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
