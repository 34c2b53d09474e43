/*
 * The sticker attachment area of the write screen. Stickers arrive through accept or from the
 * picker dialog through onClickSticker; both ask the media service to load a bitmap, and
 * onStickerBitmapLoaded then posts an AddStickerAttachmentRunnable to append the item.
 * onClickSticker and onClick enforce one rule: an animated or sound sticker must be the only
 * attachment, and while one is attached, showing dialog 1015 replaces any further add. applyTo
 * turns the adapter items back into StickerInfo entries on Contents. saveState and restoreState
 * carry the items across a Bundle under the key "stickers".
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.access.IdCallback;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.access.StickerBitmapCallback;
import jp.quatenex.line.android.common.access.StickerClickListener;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.access.StickerPickerDialog;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model2.Contents;

/**
 * 첨부 스티커 섹션.
 */
final class StickerAttachmentSection extends GridAttachmentContent implements View.OnClickListener,
        StickerBitmapCallback, StickerClickListener, IdCallback {

    /** 스티커 선택 다이얼로그에 다시 전달할, 마지막으로 선택된 id */
    long selectedStickerId = -1;

    @Override
    public final boolean accept(Object holder) {
        if (holder instanceof StickerInfo) {
            // The bitmap loads asynchronously and true is returned at once; the item only shows up
            // later, when the callback delivers the bitmap.
            ObsMediaFacade.getService().loadStickerBitmap((StickerInfo) holder, this);
            return true;
        }
        return false;
    }

    @Override
    public final void init(WriteBaseActivity activity, CafeHeavyImageLoader imageLoader) {
        super.init(activity, imageLoader);

        LayoutInflater layoutInflater = activity.getLayoutInflater();

        this.view = layoutInflater.inflate(R.layout.cafe_write_media_sticker, null);

        // sticker add button
        view.findViewById(R.id.sticker_add_button).setOnClickListener(this);

        // empty mode
        this.emptyView = view.findViewById(R.id.attach_empty_mode);
        // The empty placeholder is shown only if no sticker is attached when init runs.
        NullSafeViewUtils.setVisibility(this.emptyView, (getCount() == 0) ? View.VISIBLE : View.GONE);

        // setup list
        OrderableHorizontalScrollView scrollView = (OrderableHorizontalScrollView) view
                .findViewById(R.id.attach_list);
        setupList(activity, scrollView, AttachmentMode.STICKER, imageLoader);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_add_button:
                // When canAddAttachment returns false, the click does nothing.
                if (activity.canAddAttachment()) {
                    // If the single attached item is an animated or sound sticker, the picker does
                    // not open at all.
                    if (isSingleSpecialSticker()) {
                        // 움직이는 스티커와 복수의 스티커 등록을 차단한다.
                        activity.showDialog(1015);
                    } else {
                        showStickerPickerDialog();
                    }
                }
                break;
            default:
                // do nothing
        }
    }

    @Override
    public final void onClickSticker(Dialog dialog, StickerInfo sticker) {
        boolean requestSticker = true;
        // With one plain sticker attached, an animated pick is refused because the count is 1, and
        // another plain pick is accepted. With one animated sticker attached, every pick is
        // refused. With nothing attached, any pick is accepted.
        if ((sticker.getType().isAnimated() || sticker.getType().hasSound())) {
            // 움직이는 스티커의 경우에는 단독으로 업로드. 이미 등록된 게 있다면 등록불가.
            if (this.getCount() > 0) {
                activity.showDialog(1015);
                requestSticker = false;
            }
        } else if (isSingleSpecialSticker()) {
            // 복수의 스티커를 등록하려는 경우는 일반 스티커로 제한한다.
            activity.showDialog(1015);
            requestSticker = false;
        }

        if (requestSticker) {
            ObsMediaFacade.getService().loadStickerBitmap(sticker, this);
            // The picker is dismissed only after an accepted pick; after a refusal it stays open
            // so the user can choose again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void onIdSelected(long id) {
        // Kept so that the next picker opens on the same id. It stays at -1 until this callback
        // first runs.
        this.selectedStickerId = id;
    }

    @Override
    public final void onStickerBitmapLoaded(final StickerInfo sticker, final Bitmap bitmap) {
        // The runnable touches the adapter and the scroll view, so it is posted to the UI thread.
        // When activity is null, the loaded bitmap is dropped.
        if (activity != null) {
            AddStickerAttachmentRunnable loader = new AddStickerAttachmentRunnable(this);
            loader.sticker = sticker;
            loader.bitmap = bitmap;
            activity.runOnUiThread(loader);
        }
    }

    public final void showStickerPickerDialog() {
        ObsMediaService mediaService = ObsMediaFacade.getService();
        StickerPickerDialog dialog = mediaService.createDialog(activity);
        dialog.setStickerClickListener(this);
        dialog.setIdSelectedListener(this);
        // This check skips the initial -1, so a fresh picker keeps its own default selection.
        if (0 <= selectedStickerId) {
            dialog.setSelectedStickerId(selectedStickerId);
        }
        dialog.show();
    }

    @Override
    public final void applyTo(Object obj, Object... options) {
        // With no stickers, contents.stickers is left as it was rather than set to an empty list.
        if (getCount() == 0 || !(obj instanceof Contents)) {
            return;
        }

        Contents contents = (Contents) obj;
        int count = adapter.getItemCount();
        contents.stickers = new ArrayList(count);
        // Each item is rebuilt in adapter order from its media fields only: package id, timestamp,
        // sticker id and type.
        for (MediaAttachmentModel attachmentModel : adapter.getItems()) {
            MediaModel media = attachmentModel.media;
            StickerInfo info = new StickerInfo();
            info.setPackageId(media.packageId);
            info.setTimestamp(media.timestamp);
            info.setStickerId(media.stickerId);
            info.setType(media.stickerType);
            contents.stickers.add(new AttachmentItem(info));
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        if (this.adapter == null) {
            return;
        }

        List<MediaAttachmentModel> items = this.adapter.getItems();
        if (items.size() > 0) {
            // Nothing is written for an empty list, so restoreState then finds no key and adds
            // nothing.
            outState.putParcelableArray("stickers", items.toArray(new MediaAttachmentModel[0]));
        }
    }

    @Override
    public final void restoreState(Bundle outState) {
        if (!outState.containsKey("stickers") || this.adapter == null) {
            return;
        }

        // 복원된 배열은 Parcelable[]일 수 있으므로 항목마다 변환한다.
        for (Parcelable obj : outState.getParcelableArray("stickers")) {
            MediaAttachmentModel attachmentModel = (MediaAttachmentModel) obj;
            // Restored items are appended after whatever the adapter already holds.
            adapter.addItem(attachmentModel);
        }
    }

    /**
     * 단독 스티커 등록인지에 대한 Getter.
     * @return 단독 스티커 등록 여부
     */
    private boolean isSingleSpecialSticker() {
        // True only when exactly one item is attached and it is animated or has sound. With zero
        // items, or with two or more, it returns false.
        if (this.getCount() == 1) {
            MediaAttachmentModel model = this.adapter.getItem(0);
            if (model.media.stickerType.isAnimated() || model.media.stickerType.hasSound()) {
                return true;
            }
        }
        return false;
    }
}
