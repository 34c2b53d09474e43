/*
 * Shows an image message in chat history as a thumbnail inside a bubble. createView inflates a
 * sent or received layout and keeps its child views. bind then builds a MessageImageRequest from
 * the cursor row and resets the overlay and click target when the request differs from the last
 * one. It also sizes the image, shows a colored placeholder bubble while the thumbnail is not
 * cached, and starts the load with a ThumbnailLoadListener. currentRequest is shared with those
 * listeners: they act only while it still equals their own request, which matters because one
 * holder is rebound to other rows. A dimmed flag tracks the dark filter used for deleted rows in
 * single selection mode.
 */
package unnamed;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Date;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public final class MessageImageViewHolder extends ChatMessageItem
{
    ImageView imageView;
    ImageView overlayImage;
    View bubbleLayout;
    View balloonView;
    /**
     * Last request bound with a file key; each new request is compared against it, and
     * ThumbnailLoadListener reads it.
     */
    MessageImageRequest currentRequest;
    /**
     * The cursor's thumbnail URL column, stored as the request's extra and turned into a file path
     * in notifyItemSelected.
     */
    String mediaUrl;

    /**
     * True while the dark filter is applied, so the filter is added only once and can be removed
     * when the row no longer qualifies.
     */
    private boolean dimmed;
    private View rootView;
    private ImageView iconView;

    public MessageImageViewHolder(FrameLayout parent, MessageDirection type,
		ChatHistoryRowListener c)
    {
        super(parent, type, c);
    }

    /**
     * Sent and received rows use different layouts and different image and overlay IDs, while the
     * balloon, icon and bubble IDs are shared. Every view field that bind and the helpers use is
     * set here, so this has to run before bind.
     */
    @Override
    protected final View createView(LayoutInflater inflater)
    {
        if (isSentMessage())
        {
            rootView = inflater.inflate(2130903214, null);
            imageView = (ImageView) rootView.findViewById(2131624737);
            overlayImage = (ImageView) rootView.findViewById(2131624738);
            balloonView = rootView.findViewById(2131624706);
        }
        else
        {
            rootView = inflater.inflate(2130903200, null);
            imageView = (ImageView) rootView.findViewById(2131624704);
            overlayImage = (ImageView) rootView.findViewById(2131624705);
            balloonView = rootView.findViewById(2131624706);
        }

        iconView = (ImageView) rootView.findViewById(2131624696);
        bubbleLayout = rootView.findViewById(2131624703);
        return rootView;
    }

    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor,
            ChatHistoryCursorAccessor cursorAccessor, MessageDirection direction)
    {
        super.bind(chatInfo, cursor, cursorAccessor, direction);

        String chatId = chatInfo.getChatId();

        ChatHistoryParameters content = cursorAccessor.getContent(cursor);
        String localPath = cursorAccessor.getText(cursor);
        ContentType contentType = cursorAccessor.getAttachment(cursor);
        mediaUrl = cursorAccessor.getThumbnailUrl(cursor);
        String thumbnailUrl = content.getPreviewUrl();
        String downloadUrl =  content.getDownloadUrl();
        String encryptionKey =  content.getObsPop();
        ChatMessageState status = cursorAccessor.getSenderInfo(cursor);
        // Values come from the accessor under these names; the height is read through getReadCount
        // and the width through getUnreadCount.
        Integer height = cursorAccessor.getReadCount(cursor);
        Integer width = cursorAccessor.getUnreadCount(cursor);
        ImageSize imageSize = null;
        // A size is computed only when both dimensions are positive. A missing or zero value
        // leaves imageSize null and takes the placeholder layout below.
        if (width != null && width > 0 && height != null && height > 0)
        {
            imageSize = BitmapUtils.calculateThumbnailSize(width, height);
        }
        //reset previous thumbnail image
        imageView.setImageDrawable(null);

        // chatId goes into the file key, messageId into localId, isSentMessage() into the
        // encrypted flag and mediaUrl into extra.
        MessageImageRequest imageRequest = new MessageImageRequest(chatId, localPath, messageId,
                isSentMessage(), contentType, thumbnailUrl, downloadUrl, status, mediaUrl, imageSize, encryptionKey);


        //if srcImage don't have srcImage file key, we can't display image at all.
        if (imageRequest.hasFileKey())
        {
            //don't request the same file again.
            if (currentRequest == null || !currentRequest.equals(imageRequest))
            {
                // Replacing currentRequest makes listeners created for the previous request ignore
                // their callbacks from now on.
                currentRequest = imageRequest;
                //reset overlay image
                overlayImage.setImageDrawable(null);

                // Cleared here, then set for videos with a usable extra; the call at the end of
                // this branch sets a listener for the current request in every case.
                setClickTarget(null);

                // video thumbnail is clickable only with a non-expired extra
                if (currentRequest.contentType == ContentType.VIDEO
                    && currentRequest.extra != null
                    && !currentRequest.extra.startsWith("EXPIRED_MESSAGE"))
                {
                    setClickTarget(currentRequest);
                }

                balloonView.setVisibility(View.GONE);
            }

            boolean display = isSentMessage();

            if (imageSize != null)
            {
                setThumbnailSize(imageSize.width, imageSize.height);
            }
            else
            {
                // With no known size, the overlay resource is shown, and the image gets the
                // maximum width and an 88 dp height until the loaded drawable resizes it.
                overlayImage.setImageResource(2130837922);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(BitmapUtils.getMaxWidth(), DisplayUtils.dpToPx(88.0F)));
            }

            // Cache presence is checked by the request's fileKey and localId; when it is absent,
            // the placeholder bubble stays up until the load completes.
            boolean cached = hasThumbnail(currentRequest.fileKey, currentRequest.localId);
            //show bubble border until we have the cache
            if (!cached)
            {
                display = isSentMessage();
                applyBubbleStyle(true, direction);
            }

            //check failure
            if (!cached && (status == ChatMessageState.FAILED || status == ChatMessageState.UPLOAD_ERROR))
            {
                // A failed or errored upload with no cached thumbnail shows the failure overlay
                // and starts no load.
                overlayImage.setImageResource(2130838638);
            }
            else
            {
                //skip loading an uncached thumbnail of a message created less than a minute ago
                boolean recentlyCreated = false;
                if (!cached)
                {
                    Date createdTime = cursorAccessor.getCreatedTime(cursor);
                    // Loading is skipped while the creation time plus 60000 ms is still in the
                    // future: a row created 30 s ago is skipped, and one created 61 s ago loads. A
                    // null creation time or a cached thumbnail always loads.
                    if (createdTime != null && createdTime.getTime() + 60000L > System.currentTimeMillis())
                    {
                        recentlyCreated = true;
                    }
                }
                if (!recentlyCreated)
                {
                    ThumbnailImageManager displayFormat = cursorAccessor.getDisplayFormat();
                    // A load starts only when the accessor has a display format. The listener is
                    // bound to currentRequest so its callbacks can check that it is still current.
                    if (cursorAccessor.getDisplayFormat() != null)
                    {
                        ThumbnailLoadListener loadListener = new ThumbnailLoadListener(currentRequest, this);
                        displayFormat.displayObjectImage(imageView, currentRequest, loadListener, cached, isSentMessage(), encryptionKey);
                    }
                }
            }

            //set click target
            setClickTarget(currentRequest);
        }
        else
        {
            //no file key: show the plain balloon
            bubbleLayout.setVisibility(View.GONE);
            // Without a file key, the image bubble is hidden and the plain balloon takes the sent
            // or received theme.
            if (isSentMessage())
            {
                ThemeManager.applyViewTypeById(balloonView, ThemeKey.CHATHISTORY_BALLOON_SEND, 2131624724);
            }
            else
            {
                ThemeManager.applyViewTypeById(balloonView, ThemeKey.CHATHISTORY_BALLOON_RECV, 2131624667);
            }
            balloonView.setVisibility(View.VISIBLE);
        }

        //gray out image if it is deleted
        if (cursorAccessor.getRowType() != null
                && cursorAccessor.getRowType().isSelectionMode()
                && ChatHistoryAdapterData.isSingleMode(cursorAccessor.getRowType().getSelectionLimit())
                && cursorAccessor.isDeleted(cursor))
        {
            // Applied once per dimmed state: 0xb3000000 is drawn with SRC_ATOP, so only pixels the
            // image already covers are darkened, and the overlay is hidden.
            if (!dimmed)
            {
                dimmed = true;
                imageView.setColorFilter(0xb3000000, PorterDuff.Mode.SRC_ATOP);
                overlayImage.setVisibility(View.GONE);
            }
        }
        else if (dimmed)
        {
            // Undone here because a reused holder may have been dimmed for an earlier row.
            dimmed = false;
            imageView.setColorFilter(null);
            overlayImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes messageId, itemType and the file path resolved from mediaUrl to onReplyMessage; the
     * path stays null when mediaUrl is empty.
     */
    @Override
    protected final void notifyItemSelected(View target)
    {
        String uri = null;
        if (StringUtils.isNotEmpty(mediaUrl))
        {
            uri = MediaUtils.getFilePath(target.getContext(), Uri.parse(mediaUrl));
        }
        callback.onReplyMessage(messageId, false, itemType, null, uri, null, -1);
    }

    private void setClickTarget(MessageImageRequest messageImageRequest)
    {
        // Null removes the listener from the whole row; otherwise a new MessageClickListener holds
        // the given request.
        if (messageImageRequest == null)
        {
            rootView.setOnClickListener(null);
        }
        else
        {
            rootView.setOnClickListener(new MessageClickListener(this, messageImageRequest));
        }
    }

    /**
     * @param imageWidth image width to apply to thumbnail.
     * @param imageHeight image height to apply to thumbnail.
     */
    final void setThumbnailSize(int imageWidth, int imageHeight)
    {
        // Layout params are replaced only when they are missing or either dimension differs, so
        // rebinding at the same size leaves the layout alone.
        if (imageView.getLayoutParams() == null || imageView.getLayoutParams().width != imageWidth
                || imageView.getLayoutParams().height != imageHeight)
        {
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        }
    }

    final void applyBubbleStyle(boolean standBy, MessageDirection direction)
    {
        // standBy true paints the placeholder, with a fill color and icon chosen by direction.
        // standBy false removes the background and padding once the real image is shown.
        if (standBy)
        {
            Resources res = rootView.getContext().getResources();

            //determine fill color by direction
            int resId;
            // SEND_OTHER_MESSAGE has its own color and icon. Every other direction except
            // SEND_MY_MESSAGE takes the default color, with the same icon as SEND_MY_MESSAGE.
            switch (direction)
            {
                case SEND_MY_MESSAGE:
                    resId = res.getColor(2131558424);
                    iconView.setImageResource(2130837878);
                    break;
                case SEND_OTHER_MESSAGE:
                    resId = res.getColor(2131558425);
                    iconView.setImageResource(2130837880);
                    break;
                default:
                    resId = res.getColor(2131558423);
                    iconView.setImageResource(2130837878);
                    break;
            }

            //set image background to temporary image while loading,
            GradientDrawable d = (GradientDrawable) res.getDrawable(2130837915);
            // The gradient drawable from resources is tinted with that color before it becomes the
            // bubble background.
            d.setColor(resId);
            bubbleLayout.setBackgroundDrawable(d);
        }
        else
        {
            bubbleLayout.setBackgroundDrawable(null);
            bubbleLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public final void handleEvent(int eventType, Object args)
    {
        // After the superclass handles the event, event type 3 also clears the root background;
        // other types need nothing more.
        super.handleEvent(eventType, args);

        switch (eventType)
        {
            case 3:
                rootView.setBackgroundDrawable(null);
                break;
            default:
                break;
        }
    }

}
