package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

import jp.quatenex.line.android.activity.shop.sticker.ShopStickerMyListActivity;
import jp.quatenex.line.android.model.StickerRecord;

import unnamed.CommonImageManager;
import unnamed.DisplayUtils;
import unnamed.RefreshService;
import unnamed.StickerImageCallback;
import unnamed.StickerImageRequest;

/**
 * The picker's tab strip: one tab for each downloaded package, tagged with its StickerRecord.
 */
public class StickerMyPackagesHorizontalView extends HorizontalScrollView
{
    static final Long MENU_TAG = Long.valueOf(-1L);
    static final Long DELETE_TAG = Long.valueOf(-2L);

    private final LinearLayout itemLayout;
    private final CommonImageManager imageLoader;
    private final View.OnClickListener tagClickListener = new PackageTagClickListener(this);
    StickerPackageActionListener actionListener;

    public StickerMyPackagesHorizontalView(Context context)
    {
        this(context, null);
    }

    public StickerMyPackagesHorizontalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        imageLoader = new CommonImageManager(context);
        itemLayout = new LinearLayout(context);
        addView(itemLayout);
    }

    public final void setActionListener(StickerPackageActionListener listener)
    {
        actionListener = listener;
    }

    /** Rebuilds the tabs from the downloaded packages. */
    public final void refresh()
    {
        itemLayout.removeAllViews();
        List packages = RefreshService.getStickersForEdit();
        int size = DisplayUtils.dpToPx(48.0F);
        for (Object item : packages)
        {
            StickerRecord stickerRecord = (StickerRecord)item;
            StickerView tab = new StickerView(getContext());
            tab.setTag(stickerRecord);
            tab.setOnClickListener(tagClickListener);
            StickerImageRequest request = StickerImageRequest.createThumbnailRequest(stickerRecord.id, stickerRecord.count);
            imageLoader.displayImage(tab, request, new StickerImageCallback(tab, request));
            itemLayout.addView(tab, new LinearLayout.LayoutParams(size, size));
        }
    }

    final void onMenuClicked()
    {
        getContext().startActivity(ShopStickerMyListActivity.createIntent(getContext()));
    }

    final void selectPackage(StickerRecord stickerRecord)
    {
        if (actionListener != null)
            actionListener.onSelect(stickerRecord);
    }
}
