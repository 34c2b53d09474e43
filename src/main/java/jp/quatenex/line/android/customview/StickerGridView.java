package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import jp.quatenex.line.android.model.StickerRecord;

import unnamed.CommonImageManager;

/**
 * The sticker grid of the picker: the stickers of the selected package, or the ones it is given; a tap goes to
 * onStickerClickListener.
 */
public class StickerGridView extends RelativeLayout
{
    final CommonImageManager imageLoader;
    final GridView gridView;
    final StickerListAdapter adapter;
    OnStickerClickListener onStickerClickListener;
    StickerItemListener stickerItemListener;
    OnStickerDeleteListener stickerDeleteListener;
    RelativeLayout previewLayout;
    View previewView;
    View previewButton;
    ImageView previewImageView;
    View retryView;
    boolean soundDisabled;

    public StickerGridView(Context context)
    {
        this(context, null);
    }

    public StickerGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        imageLoader = new CommonImageManager(context);
        adapter = new StickerListAdapter(this);
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        gridView.setOnItemLongClickListener(adapter);
        gridView.setOnScrollListener(new GridScrollListener(this));
        addView(gridView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setOnStickerClickListener(OnStickerClickListener listener)
    {
        onStickerClickListener = listener;
    }

    public final void setStickerPackage(StickerRecord stickerRecord)
    {
        adapter.load(stickerRecord.id, 0, stickerRecord.accessType);
    }

    public final void setStickers(List stickers)
    {
        adapter.stickers = stickers;
        adapter.notifyDataSetChanged();
    }

    public final void reset()
    {
        adapter.clear();
    }

    /** Places the preview at the given left and top margins. */
    final void movePreview(int left, int top)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)previewView.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        previewView.setLayoutParams(layoutParams);
    }
}
