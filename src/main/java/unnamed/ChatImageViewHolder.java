/*
 * Renders a chat row for an image message, either as a sized thumbnail loaded through the cursor
 * accessor's display format or as a themed placeholder balloon with a state icon. bind reads the
 * row from the cursor, builds a MessageImageRequest and keeps it in currentModel.
 * ImageLoadListener compares its own request with currentModel, so a late load result for a
 * recycled row is ignored. createView must have run before bind, because bind, showPlaceholder and
 * setImageSize all use the views it looks up. Click data reaches ImageClickListener through a
 * keyed view tag set in bind, and long clicks go through ImageLongClickListener to
 * notifyItemSelected.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryManager;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.MediaFileType;

public final class ChatImageViewHolder extends ChatMessageItem
{
    private final Handler handler = new Handler();
    /**
     * Fallback thumbnail size in dp, used when bind gets no ImageSize; each holder converts it to
     * pixels once and keeps the result in cachedWidth and cachedHeight.
     */
    private static float defaultWidthDp = 80.0F;
    private static float defaultHeightDp = 133.34F;
    private RelativeLayout container;
    private ImageView imageView;
    /**
     * Placeholder balloon; package-private so ImageLoadListener can hide it once an image has
     * loaded.
     */
    View balloonView;
    private ImageView stateIcon;
    /**
     * Request from the latest bind that had a file key; load callbacks compare against it, so
     * results from an earlier binding of this recycled holder are dropped.
     */
    MessageImageRequest currentModel;
    /**
     * Created lazily in initLongClick and then reused on every later call.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * One listener shared across binds; it reads the ImageTagData tag and not any holder field.
     */
    private final View.OnClickListener clickListener = new ImageClickListener(this);
    /**
     * Tracks whether the color filter is on, so bind touches the filter only when the state
     * changes.
     */
    private boolean filtered;
    /**
     * Pixel sizes of the dp defaults; zero until first needed, then computed once per holder.
     */
    private int cachedWidth;
    private int cachedHeight;

    public ChatImageViewHolder(FrameLayout paramFrameLayout, MessageDirection paramMessageDirection, ChatHistoryRowListener paramChatHistoryRowListener)
    {
        super(paramFrameLayout, paramMessageDirection, paramChatHistoryRowListener);
        this.checkMessageId = false;
    }

    /**
     * The sent and received layouts each have their own ids for the image and balloon, while both
     * use the same id for the state icon.
     */
    @Override
    protected final View createView(LayoutInflater paramLayoutInflater)
    {
        if (isSentMessage())
        {
            this.container = ((RelativeLayout)paramLayoutInflater.inflate(2130903211, null));
            this.imageView = ((ImageView)this.container.findViewById(2131624736));
            this.balloonView = this.container.findViewById(2131624706);
        }
        else
        {
            this.container = ((RelativeLayout)paramLayoutInflater.inflate(2130903197, null));
            this.imageView = ((ImageView)this.container.findViewById(2131624694));
            this.balloonView = this.container.findViewById(2131624695);
        }
        this.stateIcon = ((ImageView)this.container.findViewById(2131624696));
        return this.container;
    }

    @Override
    protected final void initLongClick()
    {
        if (this.longClickListener == null)
            this.longClickListener = new ImageLongClickListener(this);
        this.imageView.setOnLongClickListener(this.longClickListener);
        this.balloonView.setOnLongClickListener(this.longClickListener);
    }

    /**
     * Builds the request from the cursor row, then either sizes and loads the image or shows the
     * placeholder, and finally sets or clears the selection filter.
     */
    @Override
    public final void bind(ChatInfo paramChatInfo, Cursor paramCursor, ChatHistoryCursorAccessor paramChatHistoryCursorAccessor, MessageDirection paramMessageDirection)
    {
        super.bind(paramChatInfo, paramCursor, paramChatHistoryCursorAccessor, paramMessageDirection);
        ChatHistoryParameters localChatHistoryParameters = paramChatHistoryCursorAccessor.getContent(paramCursor);
        String str1;
        // With no ChatInfo the literal id "dummy" is used, so the request and the thumbnail lookup
        // still get a non-null chat id.
        if (paramChatInfo != null)
            str1 = paramChatInfo.getChatId();
        else
            str1 = "dummy";
        String str2 = paramChatHistoryCursorAccessor.getText(paramCursor);
        ContentType localContentType = paramChatHistoryCursorAccessor.getAttachment(paramCursor);
        String str3 = localChatHistoryParameters.getDownloadUrl();
        String str4 = localChatHistoryParameters.getObsPop();
        ChatMessageState localChatMessageState = paramChatHistoryCursorAccessor.getSenderInfo(paramCursor);
        Integer localInteger1 = paramChatHistoryCursorAccessor.getUnreadCount(paramCursor);
        Integer localInteger2 = paramChatHistoryCursorAccessor.getReadCount(paramCursor);
        ImageSize localImageSize;
        // A size is computed only when both counts are non-null and positive; for example a read
        // count of 0 gives a null size, and the dp default is used below.
        if ((localInteger2 != null) && (localInteger2.intValue() > 0) && (localInteger1 != null) && (localInteger1.intValue() > 0))
            localImageSize = BitmapUtils.calculateThumbnailSize(localInteger2.intValue(), localInteger1.intValue());
        else
            localImageSize = null;
        boolean i = paramChatHistoryCursorAccessor.isDeleted(paramCursor);
        MessageImageRequest localMessageImageRequest = new MessageImageRequest(str1, str2, Long.valueOf(this.messageId), isSentMessage(), localContentType, localChatHistoryParameters.getPreviewUrl(), str3, localChatMessageState, localImageSize, str4);
        // Without a file key only the placeholder is shown; the tag and click listener from a
        // previous bind are left as they were.
        if (localMessageImageRequest.hasFileKey())
        {
            // The click listener is removed only when the request changes; the state switch below
            // puts it back when clicks are allowed.
            if ((this.currentModel == null) || (!this.currentModel.equals(localMessageImageRequest)))
            {
                this.currentModel = localMessageImageRequest;
                this.imageView.setOnClickListener(null);
            }
            this.imageView.setVisibility(View.VISIBLE);
            isSentMessage();
            int k;
            int m;
            // Example: with no size and nothing cached yet, 80 dp and 133.34 dp are converted
            // once, and later binds reuse the cached pixel values.
            if (localImageSize == null)
            {
                if (this.cachedWidth <= 0)
                    this.cachedWidth = DisplayUtils.dpToPx(defaultWidthDp);
                k = this.cachedWidth;
                if (this.cachedHeight <= 0)
                    this.cachedHeight = DisplayUtils.dpToPx(defaultHeightDp);
                m = this.cachedHeight;
            }
            else
            {
                k = localImageSize.width;
                m = localImageSize.height;
            }
            setImageSize(k, m);
            this.container.requestLayout();
            boolean bool = hasThumbnail(str1, this.messageId);
            // The placeholder is shown when there is no display format, when the row is flagged
            // deleted, or when displayObjectImage returns false. Each call gets a new
            // ImageLoadListener tied to the current request.
            if ((paramChatHistoryCursorAccessor.getDisplayFormat() == null) || i || (!paramChatHistoryCursorAccessor.getDisplayFormat().displayObjectImage(this.imageView, this.currentModel, new ImageLoadListener(this.currentModel, this), bool, isSentMessage(), str4)))
                showPlaceholder(i);
            long l = this.messageId;
            boolean bool1;
            // Only these four states make the image clickable; any other state clears the tag and
            // the listener, so a tag from an earlier binding is not reused.
            switch (localChatMessageState)
            {
            case SENT:
            case COMPLETE_UPLOAD:
            case RECEIVED:
            case EDITING:
                bool1 = true;
                break;
            default:
                bool1 = false;
                break;
            }
            if (bool1)
            {
                // sender holds the download URL and pending holds the deleted flag;
                // ImageClickListener ignores clicks while pending is true.
                ImageTagData localImageTagData = new ImageTagData();
                localImageTagData.text = str2;
                localImageTagData.messageId = l;
                localImageTagData.contentType = localContentType;
                localImageTagData.sender = str3;
                localImageTagData.pending = i;
                localImageTagData.isMine = isSentMessage();
                setImageTag(localImageTagData);
                this.imageView.setOnClickListener(this.clickListener);
            }
            else
            {
                setImageTag(null);
                this.imageView.setOnClickListener(null);
            }
        }
        else
        {
            showPlaceholder(i);
        }
        // Darken deleted images while a single item is being selected
        if ((paramChatHistoryCursorAccessor.getRowType() != null) && (paramChatHistoryCursorAccessor.getRowType().isSelectionMode()) && (ChatHistoryAdapterData.isSingleMode(paramChatHistoryCursorAccessor.getRowType().getSelectionLimit())) && i)
        {
            // The filter is applied only on the change to filtered and removed only on the change
            // back, so repeated binds do not reset it.
            if (!this.filtered)
            {
                this.filtered = true;
                this.imageView.setColorFilter(-1291845632, PorterDuff.Mode.SRC_ATOP);
            }
        }
        else if (this.filtered)
        {
            this.filtered = false;
            this.imageView.setColorFilter(null);
        }
    }

    /**
     * Hides the image and shows the balloon, themed by messageDirection. The flag shows the state
     * icon; otherwise the icon is INVISIBLE, so it keeps its layout space.
     */
    final void showPlaceholder(boolean paramBoolean)
    {
        this.imageView.setVisibility(View.GONE);
        ThemeKey localThemeKey;
        switch (this.messageDirection)
        {
        // SEND_MY_MESSAGE and the default case use the same icon and differ only in theme key.
        case SEND_MY_MESSAGE:
            localThemeKey = ThemeKey.CHATHISTORY_BALLOON_SEND;
            this.stateIcon.setImageResource(2130837878);
            break;
        case SEND_OTHER_MESSAGE:
            localThemeKey = ThemeKey.CHATHISTORY_BALLOON_SEND_OTHER;
            this.stateIcon.setImageResource(2130837880);
            break;
        default:
            localThemeKey = ThemeKey.CHATHISTORY_BALLOON_RECV;
            this.stateIcon.setImageResource(2130837878);
            break;
        }
        // The theme key follows messageDirection, while the target view id follows
        // isSentMessage().
        if (isSentMessage())
            ThemeManager.applyViewTypeById(this.balloonView, localThemeKey, 2131624724);
        else
            ThemeManager.applyViewTypeById(this.balloonView, localThemeKey, 2131624667);
        if (paramBoolean)
            this.stateIcon.setVisibility(View.VISIBLE);
        else
            this.stateIcon.setVisibility(View.INVISIBLE);
        this.balloonView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the layout params only when the size differs; for example, binding 240x400 again
     * when 240x400 is already set does nothing. The image and the balloon share one params object,
     * so the placeholder matches the thumbnail size.
     */
    final void setImageSize(int paramInt1, int paramInt2)
    {
        if ((this.imageView != null) && ((this.imageView.getLayoutParams() == null) || (this.imageView.getLayoutParams().width != paramInt1) || (this.imageView.getLayoutParams().height != paramInt2)))
        {
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(paramInt1, paramInt2);
            this.imageView.setLayoutParams(localLayoutParams);
            this.balloonView.setLayoutParams(localLayoutParams);
        }
    }

    /**
     * Event 3 also clears the image drawable; every other event is handled only by the superclass.
     */
    @Override
    public final void handleEvent(int paramInt, Object paramObject)
    {
        super.handleEvent(paramInt, paramObject);
        switch (paramInt)
        {
        case 3:
            this.imageView.setImageDrawable(null);
            break;
        default:
            break;
        }
    }

    /**
     * Resolves the full-size image file for this message, using ChatHistoryManager's chat id
     * rather than the bound one. If the lookup throws MovieException or IllegalArgumentException,
     * the path stays null and the reply callback still fires.
     */
    @Override
    protected final void notifyItemSelected(View paramView)
    {
        String str = null;
        try
        {
            String chatId = ChatHistoryManager.getChatId();
            paramView.getContext();
            str = ImageFileManager.getMessageImageFile(chatId, Long.valueOf(this.messageId), MediaFileType.FULL).getAbsolutePath();
        }
        catch (MovieException | IllegalArgumentException localException)
        {
        }
        this.callback.onReplyMessage(this.messageId, false, this.itemType, null, str, null, -1L);
    }

    /**
     * Same tag key that ImageClickListener reads.
     */
    private void setImageTag(ImageTagData paramImageTagData)
    {
        this.imageView.setTag(2131623966, paramImageTagData);
    }
}
