package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import java.util.List;

import jp.quatenex.line.android.customview.StickerGridView;
import jp.quatenex.line.android.customview.StickerMyPackagesHorizontalView;
import jp.quatenex.line.android.customview.StickerPackageActionListener;
import jp.quatenex.line.android.model.StickerRecord;

import unnamed.DisplayUtils;
import unnamed.EventDispatcher;

/**
 * The sticker part of the chat's sticker panel: the downloaded packages' tabs and the selected package's stickers.
 * A picked sticker goes to stickerClickListener.
 */
final class ESKDialogStickerView extends LinearLayout {
    final Handler handler = new Handler();
    final StickerMyPackagesHorizontalView tabView;
    final StickerGridView stickerGridView;
    final DialogStickerClickListener stickerClickListener;
    private final StickerDialogObserver packageObserver = new StickerDialogObserver(this);

    ESKDialogStickerView(Context context, DialogStickerClickListener stickerClickListener, List builtinStickers) {
        super(context);
        this.stickerClickListener = stickerClickListener;
        setOrientation(VERTICAL);
        tabView = new StickerMyPackagesHorizontalView(context);
        addView(tabView, new LinearLayout.LayoutParams(-1, tabHeight()));
        stickerGridView = new StickerGridView(context);
        stickerGridView.setOnStickerClickListener(new StickerSelectForwarder(this));
        stickerGridView.setStickers(builtinStickers);
        addView(stickerGridView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        tabView.setActionListener(new StickerPackageActionListener() {
            public void onAdd() {
            }

            public void onDelete() {
            }

            public void onRefresh() {
                tabView.refresh();
            }

            /** A package's tab shows its stickers in place of the built-in ones. */
            public void onSelect(StickerRecord stickerRecord) {
                stickerGridView.setStickerPackage(stickerRecord);
            }
        });
        tabView.refresh();
    }

    static int tabHeight() {
        return DisplayUtils.dpToPx(48.0F);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventDispatcher.getInstance().register(packageObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventDispatcher.getInstance().unregister(packageObserver);
        super.onDetachedFromWindow();
    }
}
