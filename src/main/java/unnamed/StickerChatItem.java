/*
 * Chat row that shows a sticker image. createView inflates the sent or received layout. bind reads
 * the sticker identifiers from the cursor, asks the shared image manager to load the image into
 * the StickerView through a StickerImageListener, and tags the view with a ChatKey that
 * StickerClickListener reads on tap. showPlaceholder hides the StickerView and shows a placeholder
 * whose click opens an options dialog. As a FutureCallback, the row receives a finished download
 * and reports the package to its callback on the main thread.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.StickerView;

public final class StickerChatItem extends ChatMessageItem implements View.OnLongClickListener, FutureCallback {
    private LayoutInflater inflater;
    private RelativeLayout rootLayout;
    StickerView stickerView;
    ChatHistoryAdapterData chatListContext;
    CommonImageManager stickerLoader;

    final View.OnClickListener clickListener = new StickerClickListener(this);
    private final View.OnClickListener retryListener = new StickerOptionsButtonListener(this);
    private ImageView placeholderImage;

    @Override
    public final void onTaskFinished(Object obj, Object result, Throwable throwable) {
        StickerShopState stickerShopState = (StickerShopState) result;
        if (stickerShopState != null) {
            jp.quatenex.line.android.model.SticonPackage stickerPackage = stickerShopState.pack;
            if (stickerPackage != null && stickerPackage.version > 0) {
                // Posting to the main looper runs StickerRefreshRunnable on the UI thread,
                // whichever thread delivers this call.
                new android.os.Handler(android.os.Looper.getMainLooper()).post
                    (new StickerRefreshRunnable(this, stickerShopState));
            }
        }
    }


    public StickerChatItem(FrameLayout root, MessageDirection messageDirection,
                           ChatHistoryRowListener callback) {
        super(root, messageDirection, callback);
        this.checkMessageId = false;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        if (isSentMessage()) {
            this.rootLayout = (RelativeLayout) inflater.inflate(R.layout.chathistory_list_sticket_item_sent, null);
        } else {
            this.rootLayout = (RelativeLayout) inflater.inflate(R.layout.chathistory_list_sticket_item_recv, null);
        }

        this.stickerView = (StickerView) this.rootLayout.findViewById(R.id.chathistory_list_sticker_item_imageview);
        return this.rootLayout;
    }

    @Override
    protected final void initLongClick() {
        // A long press on the sticker selects the row through onLongClick.
        this.stickerView.setOnLongClickListener(this);
    }

    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor chatList, MessageDirection messageDirection) {
        super.bind(chatInfo, cursor, chatList, messageDirection);
        // Both this and stickerLoader are taken from the accessor at the first bind and kept for
        // every later bind of this row.
        if (this.chatListContext == null) {
            this.chatListContext = chatList.getRowType();
        }
        if (this.stickerLoader == null) {
            this.stickerLoader = chatList.getDisplayFormat();
        }
        // Recycled rows may have shown the placeholder.
        this.stickerView.setVisibility(View.VISIBLE);
        // The placeholder is only hidden here, not removed, so showPlaceholder can reuse it.
        if (this.placeholderImage != null) {
            this.placeholderImage.setVisibility(View.GONE);
        }

        ChatHistoryParameters parameters = chatList.getContent(cursor);
        long packageId = parameters.getStickerId();
        long packageVersion = parameters.getStickerPackageId();
        long optionVersion = parameters.getStickerPackageVer();
        StickerType type = parameters.getStickerOption();
        long chatId = chatList.getMessageId(cursor);
        // Without an image manager no load is requested, but the view is still tagged below.
        if (this.stickerLoader != null) {
            // isFirst records whether the controller's state was 0 at bind time, before
            // setScrollState hands the controller to the view.
            boolean isFirst = this.chatListContext.getController().state == 0;
            this.stickerView.setScrollState(this.chatListContext.getController());
            StickerImageRequest request = StickerImageRequest.createStickerRequest
                    (packageVersion, optionVersion, packageId, type);
            this.stickerLoader.displayImage(this.stickerView, request,
                    new StickerImageListener(this, this.stickerView, request,
                            chatId, isFirst, messageDirection));
        }
        // The tag is read back by StickerClickListener, which ignores views without a ChatKey.
        this.stickerView.setTag(new ChatKey(chatId, packageVersion, type));
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returns true so the long press does not also fire a click.
        notifyItemSelected(view);
        return true;
    }

    final void showPlaceholder(MessageDirection messageDirection) {
        this.stickerView.setVisibility(View.GONE);
        // The placeholder is built and themed on the first call only; later calls reuse it as is,
        // so its look follows the direction given the first time.
        if (this.placeholderImage == null) {
            this.placeholderImage = (ImageView) this.inflater.inflate(R.layout.chathistory_list_item_photo_video_recv, null);
            this.rootLayout.addView(this.placeholderImage, new ViewGroup.LayoutParams(
                    DisplayUtils.dpToPx(67.33f),
                    DisplayUtils.dpToPx(64.0f)));

            ThemeKey themeKey;
            // Own sent messages and received ones use the no-play image with their balloon themes,
            // while SEND_OTHER_MESSAGE uses the mask image.
            switch (messageDirection) {
                case SEND_MY_MESSAGE:
                    themeKey = ThemeKey.CHATHISTORY_BALLOON_SEND;
                    this.placeholderImage.setImageResource(R.drawable.chathistory_sr_video_play_no);
                    break;
                case SEND_OTHER_MESSAGE:
                    themeKey = ThemeKey.CHATHISTORY_BALLOON_SEND_OTHER;
                    this.placeholderImage.setImageResource(R.drawable.chathistory_sr_video_play_mask);
                    break;
                default:
                    themeKey = ThemeKey.CHATHISTORY_BALLOON_RECV;
                    this.placeholderImage.setImageResource(R.drawable.chathistory_sr_video_play_no);
            }
            ThemeManager.applyViewTypeById(this.placeholderImage,
                    themeKey,
                    isSentMessage() ? R.id.chathistory_list_item_sent_video_play : R.id.chathistory_list_item_recv_video_play);
        }

        // Listeners are set on every call: a click opens the options dialog and a long press
        // selects the row.
        this.placeholderImage.setVisibility(View.VISIBLE);
        this.placeholderImage.setOnClickListener(this.retryListener);
        this.placeholderImage.setOnLongClickListener(this);
    }
}
