/*
 * Renders a board-type media message in chat history as a sent or received bubble. createView
 * inflates the layout for the message direction and caches its child views in fields, and bind
 * must come after it, because bind fills those views from the cursor row without null checks. bind
 * sets the title, sets a label that also fixes the bubble's minimum width, then shows a sticker or
 * a scaled thumbnail with an overlay, plus a count row and a description. Image loads go to the
 * accessor's display format with listener objects that hold this item and compare chatId to detect
 * that the view was reused. handleEvent applies title text size changes and clears the thumbnail.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.ChatEventTextHelper;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.model.ActivityType;
import jp.quatenex.line.android.model.BoardType;
import jp.quatenex.line.android.model.MediaMessage;
import jp.quatenex.line.android.util.text.TextViewUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

public class GroupBoardChatItem extends ChatMessageItem
{
    View extraView;
    /**
     * Read from the cursor's text column in bind, not from chatInfo; chatMid holds chatInfo's own
     * chat id.
     */
    String chatId;
    ChatHistoryParameters rowData;
    /**
     * Converted from rowData in bind; every later step of bind reads it, and the click listener
     * reads it at click time.
     */
    MediaMessage message;
    private View rootView;
    private DImageView stickerImage;
    private ImageView thumbnailImage;
    private ImageView overlayImage;
    private TextView titleText;
    private TextView labelText;
    private View imageArea;
    private TextView countText;
    private View descriptionArea;
    private TextView descriptionText;
    private View countArea;
    private ImageView countIcon;
    String chatMid;
    private BindState bindState;
    /**
     * Pixel bounds for thumbnail scaling in bind; each one is also the fallback when the scaled
     * size on its axis comes out zero or negative.
     */
    private final int thumbnailMaxWidth;
    private final int thumbnailMaxHeight;

    public GroupBoardChatItem(FrameLayout parent, MessageDirection direction, ChatHistoryRowListener listener)
    {
        // The dp bounds are converted to pixels once per item, so they follow the device density.
        super(parent, direction, listener);
        this.bindState = BindState.INIT;
        this.thumbnailMaxWidth = DisplayUtils.dpToPx(101.33F);
        this.thumbnailMaxHeight = DisplayUtils.dpToPx(139.33F);
    }

    @Override
    protected final View createView(LayoutInflater inflater)
    {
        // Both branches assign the same set of fields, because bind uses all of them.
        // descriptionText, countIcon and countText have the same ids in both layouts.
        if (isSentMessage())
        {
            this.rootView = inflater.inflate(2130903210, null);
            this.titleText = ((TextView)this.rootView.findViewById(2131624728));
            this.imageArea = this.rootView.findViewById(2131624729);
            this.thumbnailImage = ((ImageView)this.rootView.findViewById(2131624731));
            this.overlayImage = ((ImageView)this.rootView.findViewById(2131624730));
            this.extraView = this.rootView.findViewById(2131624732);
            this.stickerImage = ((DImageView)this.rootView.findViewById(2131624733));
            this.descriptionArea = this.rootView.findViewById(2131624735);
            this.descriptionText = ((TextView)this.rootView.findViewById(2131624690));
            this.countArea = this.rootView.findViewById(2131624734);
            this.countIcon = ((ImageView)this.rootView.findViewById(2131624687));
            this.countText = ((TextView)this.rootView.findViewById(2131624688));
            // Styles the whole inflated tree with the send-side theme key; the received branch
            // does the same with the receive key.
            ThemeManager.applyViewType(this.rootView, ThemeKey.CHATHISTORY_GROUPBOARD_SEND_MSG);
        }
        else
        {
            this.rootView = inflater.inflate(2130903196, null);
            this.titleText = ((TextView)this.rootView.findViewById(2131624680));
            this.imageArea = this.rootView.findViewById(2131624681);
            this.thumbnailImage = ((ImageView)this.rootView.findViewById(2131624683));
            this.overlayImage = ((ImageView)this.rootView.findViewById(2131624682));
            this.extraView = this.rootView.findViewById(2131624684);
            this.stickerImage = ((DImageView)this.rootView.findViewById(2131624685));
            this.descriptionArea = this.rootView.findViewById(2131624689);
            this.descriptionText = ((TextView)this.rootView.findViewById(2131624690));
            this.countArea = this.rootView.findViewById(2131624686);
            this.countIcon = ((ImageView)this.rootView.findViewById(2131624687));
            this.countText = ((TextView)this.rootView.findViewById(2131624688));
            ThemeManager.applyViewType(this.rootView, ThemeKey.CHATHISTORY_GROUPBOARD_RECV_MSG);
        }

        // labelText has one id in both layouts, so it is looked up once after the branch.
        this.labelText = ((TextView)this.rootView.findViewById(2131624692));
        return this.rootView;
    }

    /**
     * Calls super.bind first, then derives everything from the row's MediaMessage. Views are
     * recycled across rows, so the title, image and description areas get an explicit visibility
     * on every pass; otherwise a view could keep the previous row's state.
     */
    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor itemAccessor, MessageDirection messageDirection)
    {
        String text;
        boolean useEllipsis;

        super.bind(chatInfo, cursor, itemAccessor, messageDirection);
        Context context = rootView.getContext();
        // rowData and chatId are captured by GroupBoardImageLoadListener when a load starts. A later change
        // in chatId is how callbacks detect that this view was rebound to another row.
        this.rowData = itemAccessor.getContent(cursor);
        this.message = rowData.toMediaMessage();
        this.chatId = itemAccessor.getText(cursor);
        this.chatMid = chatInfo.getChatId();

        text = message.title;

        ActivityType activityType = message.activityType;

        // For albums, the album-created and photo-added message types replace message.title with
        // fixed strings, and ellipsizing is turned off; other album types keep the title
        // unchanged.
        if (message.boardType == BoardType.ALBUM_TYPE)
        {
            ChatMessageType chatMessageType = ChatMessageType.fromCode(message.typeCode);

            if (chatMessageType == ChatMessageType.ALBUM_CREATED)
                text = context.getString(2131165422);
            else
                if (chatMessageType == ChatMessageType.ALBUM_ADD_PHOTO)
                    text = context.getString(2131165418);

            useEllipsis = false;
        }
        else {
            useEllipsis = true;
        }

        // An empty title hides the title view instead of showing blank space.
        if (StringUtils.isNotEmpty(text))
        {
            this.titleText.setVisibility(View.VISIBLE);

            // LIKE titles are set directly, and any exception from setText is dropped. Other
            // titles use delayed ellipsizing unless the album branch above turned it off.
            if (activityType == ActivityType.LIKE)
                try
                {
                    this.titleText.setText(text);
                }
            catch (Exception e)
                {
                }
            else if (useEllipsis)
                TextViewUtils.setTextWithDelayedEllipsis(this.titleText, text);
            else
                this.titleText.setText(text);
        }
        else
        {
            this.titleText.setVisibility(View.GONE);
        }

        int minWidth;
        // Every branch below uses the same 139.34 dp base for minWidth; only the label text
        // differs. The caption wins when present; otherwise the label comes from the board type
        // and the activity.
        if (StringUtils.isNotEmpty(message.caption))
        {
            text = message.caption;
            minWidth = DisplayUtils.dpToPx(139.34F);
        }
        else
        {
            if (MediaMessage.isMediaBoard(message.boardType))
            {
                // Media boards with an activity get a "board > activity" label from string
                // resources. POST, COMMENT and LIKE each add their own second part; any other
                // activity leaves the builder empty, so the label is an empty string.
                if (message.activityType != null)
                {
                    minWidth = DisplayUtils.dpToPx(139.34F);

                    StringBuilder stringBuilder = new StringBuilder();
                    switch (message.activityType)
                    {
                        case POST:
                            stringBuilder.append(context.getString(2131166615)).append(" > ").append(context.getString(2131166625));
                            break;
                        case COMMENT:
                            stringBuilder.append(context.getString(2131166615)).append(" > ").append(context.getString(2131166618));
                            break;
                        case LIKE:
                            stringBuilder.append(context.getString(2131166615)).append(" > ").append(context.getString(2131166621));
                            break;
                        default:
                            break;
                    }

                    text = stringBuilder.toString();
                }
                else
                {
                    minWidth = DisplayUtils.dpToPx(139.34F);
                    text = context.getString(2131166615);
                }
            }
            else if ((message.boardType != BoardType.MYHOME_TYPE) && (message.boardType == BoardType.ALBUM_TYPE))
            {
                minWidth = DisplayUtils.dpToPx(139.34F);

                text = message.fallbackText;
            }
            else
            {
                // Any other board type gets one fixed string resource.
                minWidth = DisplayUtils.dpToPx(139.34F);
                text = context.getString(2131166662);
            }
        }

        // the bubble grows to fit the label text plus its padding
        this.labelText.setText(text);
        // At density 2, a 200 px label on a sent bubble adds about 95 px of padding, about 295 in
        // total. That is above the base of about 279 px, so it becomes the minimum width; a
        // shorter label keeps the base.
        float textLengthInPx = this.labelText.getPaint().measureText(text);
        float usedPadding = DisplayUtils.dpToPx(isSentMessage() ? 47.67F : 49.67F);
        int totalWidth = (int) (textLengthInPx + usedPadding);
        if (totalWidth > minWidth)
        {
            minWidth = totalWidth;
        }

        this.rootView.setMinimumWidth(minWidth);
        // imageId picks the media kind: "V" and "I" take the thumbnail path and "S" takes the
        // sticker path. Any other non-empty value only shows the area and the count row.
        if (StringUtils.isNotEmpty(message.imageId))
        {
            this.imageArea.setVisibility(View.VISIBLE);
            if (!message.imageId.equals("V") && !message.imageId.equals("I"))
            {
                if (message.imageId.equals("S"))
                {
                    this.imageArea.setVisibility(View.VISIBLE);
                    this.thumbnailImage.setVisibility(View.GONE);
                    this.overlayImage.setVisibility(View.GONE);
                    this.stickerImage.setVisibility(View.VISIBLE);

                    // No sticker load starts when the accessor has no display format;
                    // ImageLoadTarget handles the load result.
                    ThumbnailImageManager thumbnailManager = itemAccessor.getDisplayFormat();
                    if (thumbnailManager != null)
                    {
                        StickerImageRequest request = StickerImageRequest.createStickerRequest(message.groupId, message.objectName, message.objectType, null);
                        thumbnailManager.displayImage(this.stickerImage, request, new ImageLoadTarget(this, this.stickerImage, request));
                    }
                }
            }
            else
            {
                this.thumbnailImage.setVisibility(View.VISIBLE);
                this.overlayImage.setVisibility(View.VISIBLE);
                this.stickerImage.setVisibility(View.GONE);
                // Clears the recycled bitmap so the previous row's image is not shown while this
                // row's image loads.
                this.thumbnailImage.setImageBitmap(null);

                MediaMessage itemMessage = this.message;

                // Stays hidden until GroupBoardImageLoadListener.onCompleted shows it, and only if the row
                // still has the same chatId.
                this.extraView.setVisibility(View.GONE);

                // Hidden messages (ownerType 1, see isHidden) and accessors without a display
                // format start no download, so the thumbnail stays cleared.
                if (!isHidden() && (itemAccessor.getDisplayFormat() != null))
                {
                    // chatMid becomes the request's mid, chatId its threadId, and the inherited
                    // messageId its fileId.
                    ObsDownloadRequest obsRequest = new ObsDownloadRequest(this.chatMid, this.chatId, messageId, this.message);
                    itemAccessor.getDisplayFormat().displayImage(this.thumbnailImage, obsRequest, new GroupBoardImageLoadListener(this));
                }

                this.imageArea.setVisibility(View.VISIBLE);

                this.thumbnailImage.setTag(itemMessage.mediaOid);

                // Stored dimensions are divided by 1.5 before the dp conversion, so a 300x450
                // image is treated as 200x300 dp. The result is then scaled against the maximum
                // bounds.
                float fOne = itemMessage.width / 1.5F;
                float fTwo = itemMessage.height / 1.5F;

                ImageSize originalSize = new ImageSize(DisplayUtils.dpToPx(fOne), DisplayUtils.dpToPx(fTwo));
                ScaledSize scaledSize = BitmapUtils.calculateScaledSize(originalSize.width, originalSize.height, this.thumbnailMaxWidth, this.thumbnailMaxHeight);
                ViewGroup.LayoutParams layoutParams = this.thumbnailImage.getLayoutParams();

                // A zero or negative scaled side falls back to the matching maximum bound.
                layoutParams.width = scaledSize.getWidth() > 0 ? scaledSize.getWidth() : this.thumbnailMaxWidth;
                layoutParams.height = scaledSize.getHeight() > 0 ? scaledSize.getHeight() : this.thumbnailMaxHeight;

                // An existing thumbnail for this chat and message hides the overlay. Otherwise the
                // overlay is shown and sized to the thumbnail's layout size.
                if (hasThumbnail(chatMid, messageId))
                {
                    this.overlayImage.setVisibility(View.GONE);
                }
                else
                {
                    this.overlayImage.setVisibility(View.VISIBLE);

                    int res;
                    ImageView overlayImage = this.overlayImage;
                    boolean sender = itemMessage.isOwner();
                    boolean isSentMsg = isSentMessage();
                    int targetWidth = layoutParams.width;
                    int targetHeight = layoutParams.height;
                    // Hidden messages get the fixed applyBubblePadding image instead of the
                    // ownership and direction overlay.
                    if (isHidden())
                    {
                        applyBubblePadding();
                    }
                    else
                    {
                        // There are four overlay drawables, one for each combination of message
                        // ownership and bubble direction. The theme may supply its own; if it does
                        // not, the resource is set directly.
                        if (sender)
                        {
                            if (isSentMsg)
                                res = 2130839119;
                            else
                                res = 2130839116;
                        }
                        else
                        {
                            if (isSentMsg)
                                res = 2130839117;
                            else
                                res = 2130839114;
                        }

                        if (!ThemeManager.applyViewTypeById(overlayImage, isSentMsg ? ThemeKey.CHATHISTORY_GROUPBOARD_SEND_MSG : ThemeKey.CHATHISTORY_GROUPBOARD_RECV_MSG, res))
                        {
                            overlayImage.setImageResource(res);
                        }
                    }

                    // The overlay gets the thumbnail's computed size, so it covers exactly the
                    // image area.
                    ViewGroup.LayoutParams overlayLayoutParams = overlayImage.getLayoutParams();
                    overlayLayoutParams.width = targetWidth;
                    overlayLayoutParams.height = targetHeight;
                }
            }

            MediaMessage boardMessage = this.message;
            final boolean isSent = isSentMessage();
            // One is added to the stored count: a stored 0 gives 1 and hides the count row, while
            // a stored 2 shows the row with 3.
            final int likeCount = boardMessage.likeCount + 1;

            if (likeCount > 1)
            {
                this.countArea.setVisibility(View.VISIBLE);

                // Stickers show the count without an icon. For other kinds the icon depends on
                // ownership and direction, with the themed drawable tried first.
                final boolean galleryIconVisible = boardMessage.imageId != null ? boardMessage.imageId.equals("S") : false;
                if (galleryIconVisible)
                    this.countIcon.setVisibility(View.GONE);
                else
                {
                    this.countIcon.setVisibility(View.VISIBLE);
                    if (boardMessage.isOwner())
                    {
                        if (!ThemeManager.applyViewTypeById(this.countIcon, isSent ? ThemeKey.CHATHISTORY_GROUPBOARD_SEND_MSG : ThemeKey.CHATHISTORY_GROUPBOARD_RECV_MSG, 2131623994))
                            this.countIcon.setImageResource(isSent ? 2130838400 : 2130838401);
                    }
                    else if (!ThemeManager.applyViewTypeById(this.countIcon, isSent ? ThemeKey.CHATHISTORY_GROUPBOARD_SEND_MSG : ThemeKey.CHATHISTORY_GROUPBOARD_RECV_MSG, 2131623993))
                        this.countIcon.setImageResource(isSent ? 2130838398 : 2130838399);
                }

                // The count is inserted into a format string resource.
                this.countText.setText(String.format(context.getResources().getString(2131166668), Integer.valueOf(likeCount)));
            }
            else
            {
                this.countArea.setVisibility(View.GONE);
            }
        }
        else
        {
            this.imageArea.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(message.description))
        {
            this.descriptionArea.setVisibility(View.VISIBLE);
            this.descriptionText.setText(message.description);
        }
        else
        {
            this.descriptionArea.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind. It reads the item's message when clicked, so
        // it always uses the latest bound row.
        this.rootView.setOnClickListener(new GroupBoardClickListener(this));
    }

    /**
     * True when ownerType is 1; hidden messages start no thumbnail download and show the
     * applyBubblePadding image.
     */
    private boolean isHidden()
    {
        return message.ownerType == 1;
    }

    /**
     * Sets the overlay to one fixed drawable. bind uses it for hidden messages, and
     * GroupBoardImageLoadListener uses it after a 404 on a row that is still shown.
     */
    final void applyBubblePadding()
    {
        this.overlayImage.setImageResource(2130838284);
    }

    /**
     * Event 1 carries an Integer passed to ChatEventTextHelper.setTextSizeRes for the title; any
     * other extra type makes the cast throw. Event 3 drops the thumbnail bitmap, and other events
     * only reach super.
     */
    @Override
    public final void handleEvent(int what, Object extra)
    {
        super.handleEvent(what, extra);
        switch (what)
        {
        case 1:
            ChatEventTextHelper.setTextSizeRes(this.titleText, ((Integer)extra).intValue());
            return;
        case 3:
            this.thumbnailImage.setImageBitmap(null);
            return;
        default:
            return;
        }
    }
}
