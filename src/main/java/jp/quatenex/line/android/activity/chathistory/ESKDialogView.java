package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.customview.StickerItemListener;
import jp.quatenex.line.android.customview.StickerPickerListener;
import jp.quatenex.line.android.common.access.StickerInfo;

import unnamed.StickerCache;

/**
 * The sticker and emoticon panel under the chat input.
 */
public class ESKDialogView extends FrameLayout {
    final View loadingView;
    StickerPickerListener listener;
    StickerItemListener previewListener;
    boolean landscape;
    boolean emoticonVisible = true;
    ESKDialogStickerView stickerView;

    public ESKDialogView(Context context) {
        this(context, null);
    }

    public ESKDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public final void setEventListener(StickerPickerListener listener) {
        this.listener = listener;
    }

    public final void setStickerPreviewListener(StickerItemListener listener) {
        previewListener = listener;
    }

    public final void setEmoticonViewVisibility(boolean visible) {
        emoticonVisible = visible;
    }

    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** The first opening shows the app's built-in stickers; a tap on one goes to the listener. */
    public final void open() {
        if (stickerView == null) {
            List<StickerInfo> stickers = new ArrayList<StickerInfo>();
            for (long id = 1; id <= 430; id++) {
                StickerInfo info = StickerCache.getInstance().findStickerInfo(id);
                if (info != null) {
                    stickers.add(info);
                }
            }
            // the downloaded packages' tabs sit above the stickers; a tab shows its package's stickers.
            stickerView = new ESKDialogStickerView(getContext(), new DialogStickerForwarder(this), stickers);
            addView(stickerView, new FrameLayout.LayoutParams(-1, -1));
        }
        setVisibility(View.VISIBLE);
    }

    /** Returns true when the panel was open. */
    public final boolean close() {
        boolean wasOpen = isOpen();
        setVisibility(View.GONE);
        return wasOpen;
    }

    public final void hide() {
        close();
    }

    public final boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    public final boolean isShowing() {
        return isOpen();
    }
}
