/*
 * Builds one row of a sticker list by inflating a row layout into the given parent, caching its
 * subviews, and then showing, hiding and filling them in bind according to the StickerShopTab the
 * row belongs to. The thumbnail, creator title, status text, reservation tag and type icon are set
 * only when the bound sticker id changes, while the name, tab layout and download state are set on
 * every bind. In the MY_STICKER tab the holder registers a StickerProgressListener with the
 * StickerDownloadManager singleton and shows the size and progress bar. sendDownloadRequest and
 * sendCancelRequest post messages to a StickerHandler that is created on first use.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.ProgressBarHorizontalView;
import jp.quatenex.line.android.model.DownloadModel;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.CommonImageManager;
import unnamed.DisplayUtils;
import unnamed.DownloadStatus;
import unnamed.StickerDownloadManager;
import unnamed.StickerImageCallback;
import unnamed.StickerImageRequest;
import unnamed.StringUtils;

public final class StickerRowViewHolder
{
    /**
     * Context of the parent the row was added to; bind itself takes strings and dp conversions
     * from the application object instead.
     */
    final Context context;
    final StickerItemActionListener listener;
    private final CommonImageManager imageLoader;
    /**
     * Formats decimal megabytes with one fractional digit, so updateSize(2500000) divides by
     * 1000000 and shows "2.5MB".
     */
    private final DecimalFormat sizeFormat = new DecimalFormat("#0.0MB");

    private View rootView;
    private View contentView;
    private View badgeView;
    private View thumbnailFrame;
    private DImageView thumbnail;
    private ImageView statusIcon;
    private TextView titleText;
    private TextView nameText;
    private TextView sizeText;
    private LinearLayout buttonBar;
    private View priceArea;
    private TextView descriptionText;
    private TextView priceText;
    private View detailArea;
    private TextView authorText;
    private View tagArea;
    private TextView priceLabel;
    private TextView rankText;
    private View editButton;
    private View editTouchArea;
    private View purchaseArea;
    private View progressArea;
    private View deleteButton;
    private View sizeArea;
    private TextView sizeLabel;
    private ProgressBarHorizontalView progressBar;

    /**
     * Created on the first MY_STICKER bind and then kept for the life of the holder, so the same
     * listener instance is handed to the download manager each time.
     */
    private StickerProgressListener downloadListener;
    private StickerHandler uiHandler;

    /**
     * The last bound item, or null before the first bind; bind compares against it to skip
     * reloading the image, and the send methods do nothing while it is null.
     */
    StickerItem item;

    public StickerRowViewHolder(ViewGroup parent, StickerItemActionListener listener, CommonImageManager imageManager)
    {
        this.context = parent.getContext();
        this.listener = listener;
        this.imageLoader = imageManager;

        // The inflater comes from the application context rather than the parent's context.
        LayoutInflater inflater = (LayoutInflater) ApplicationHolder.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root drops the root's layout attributes, and addView then gives
        // the row default parameters from the parent; bind later edits rootView.getLayoutParams(),
        // which is non-null only because of this addView.
        this.rootView = inflater.inflate(R.layout.sticker_shop_sticker_item_layout, null);
        parent.addView(rootView);

        contentView = rootView.findViewById(R.id.sticker_item_content);
        badgeView = rootView.findViewById(R.id.sticker_badge_image);
        thumbnailFrame = rootView.findViewById(R.id.sticker_thumbnail_frame);
        thumbnail = (DImageView) rootView.findViewById(R.id.sticker_image);
        statusIcon = (ImageView) rootView.findViewById(R.id.sticker_status_image);
        titleText = (TextView) rootView.findViewById(R.id.sticker_title_text);
        nameText = (TextView) rootView.findViewById(R.id.sticker_sub_title_text);
        sizeText = (TextView) rootView.findViewById(R.id.sticker_purchase_size_text);
        buttonBar = (LinearLayout) rootView.findViewById(R.id.sticker_button_bar);
        priceArea = rootView.findViewById(R.id.sticker_price_area);
        descriptionText = (TextView) rootView.findViewById(R.id.sticker_price_description_text);
        priceText = (TextView) rootView.findViewById(R.id.sticker_price_text);
        detailArea = rootView.findViewById(R.id.sticker_detail_area);
        authorText = (TextView) rootView.findViewById(R.id.sticker_price_author_text);

        tagArea = rootView.findViewById(R.id.sticker_reservation_tag_area);
        priceLabel = (TextView) rootView.findViewById(R.id.sticker_price_label_text);
        rankText = (TextView) rootView.findViewById(R.id.sticker_rank);
        editButton = rootView.findViewById(R.id.sticker_edit_button);
        // clickListener is a field initializer, and field initializers run before the constructor
        // body whatever their position in the source, so it is already set here.
        editButton.setOnClickListener(clickListener);
        // The edit controls start hidden; only the MY_STICKER_EDIT branch of bind makes them
        // visible.
        editButton.setVisibility(View.GONE);
        editTouchArea = rootView.findViewById(R.id.sticker_item_button_area);
        editTouchArea.setOnTouchListener(touchListener);
        editTouchArea.setVisibility(View.GONE);

        purchaseArea = rootView.findViewById(R.id.sticker_purchase_area);
        progressArea = rootView.findViewById(R.id.progress_area);
        deleteButton = rootView.findViewById(R.id.download_delete_button);
        deleteButton.setOnClickListener(clickListener);

        sizeArea = rootView.findViewById(R.id.sticker_price_label_area);
        sizeLabel = (TextView) rootView.findViewById(R.id.sticker_price_label);
        progressBar = (ProgressBarHorizontalView) rootView.findViewById(R.id.progress_bar);
        // The cancel button reports to a StickerDeleteClickListener; bind stores the current item
        // as the button's tag so the listener can tell which sticker it belongs to.
        progressBar.setCancelButtonClickListener(cancelListener);
    }

    /**
     * Shows or hides the whole row, including any views bind has set up.
     */
    public final void setItemVisibility(int visibility)
    {
        rootView.setVisibility(visibility);
    }

    /**
     * Sets up the row for item in the given tab; itemIndex is only used as the tag of the edit
     * controls in MY_STICKER_EDIT. Several cases fall through into shared layout code, and views
     * are not reset between binds, so each case sets the visibility of the views it depends on.
     */
    public final void bind(int itemIndex, StickerItem item, StickerShopTab tab)
    {
        Application app = ApplicationHolder.getApplication();

        // Update thumbnail image
        if (this.item == null || this.item.getId() != item.getId()) {
            // The thumbnail request is keyed by the sticker id together with its count.
            final StickerImageRequest tabRequest = StickerImageRequest.createThumbnailRequest(item.getId(), item.getCount());

            // Set image request and callback
            StickerImageCallback callback = new StickerImageCallback(thumbnail, tabRequest);
            imageLoader.displayImage(thumbnail, tabRequest, callback);

            // Set Title
            String titleTextValue = item.getCreator();
            if (StringUtils.isNotEmpty(titleTextValue)) {
                titleText.setText(titleTextValue);
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }

            authorText.setText(item.getStatusText(app));

            // The reservation tag shows only for an item that is reserved and not free.
            tagArea.setVisibility(!item.isFree() && item.isReserved() ? View.VISIBLE : View.GONE);

            // A listener left from an earlier MY_STICKER bind is handed to setCallbackForAll
            // whenever the bound id changes.
            if (downloadListener != null) {
                StickerDownloadManager.getInstance().setCallbackForAll(downloadListener);
            }

            // access type icon
            StickerType accessType = item.getAccessType();
            // Sound is checked before animation, so an item that has both shows only the sound
            // icon.
            if (accessType.hasSound()) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.sticker_sound_icon);
            } else if (accessType.isAnimated()) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.sticker_animation_icon);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }

        // Stored only after the id comparison above, which therefore sees the previously bound
        // item.
        this.item = item;

        // Set name
        nameText.setText(item.getName());

        rootView.setOnTouchListener(null);

        // Switch visibilities
        switch (tab) {
            case MY_STICKER:
                final long stickerId = item.getId();
                final StickerDownloadManager downloadManager = StickerDownloadManager.getInstance();
                if (downloadListener == null) {
                    downloadListener = new StickerProgressListener(this);
                }

                // A true result is treated as a sticker with a download tracked by the manager, so
                // the row shows size and progress instead of the price label.
                if (downloadManager.setCallback(stickerId, downloadListener)) {
                    DownloadModel model = StickerDownloadManager.getInstance().getModel(stickerId);

                    // Show progress bar
                    if (model == null || model.getSize() == 0) {
                        this.updateSize(-1);
                        this.setDownloadProgress(-1);
                    } else {
                        this.updateSize(model.getSize());
                        // getProgress is treated as a percentage; for example 45 becomes a ratio
                        // of 0.45 in setDownloadProgress.
                        this.setDownloadProgress(StickerDownloadManager.getInstance().getProgress(stickerId));
                    }
                    progressBar.setCancelButtonTag(item);
                    sizeArea.setVisibility(View.VISIBLE);
                    priceLabel.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    progressArea.setVisibility(View.GONE);
                } else {
                    // Without a tracked download the row shows the price label from
                    // updatePriceText instead of the size area.
                    sizeArea.setVisibility(View.GONE);
                    sizeText.setVisibility(View.GONE);
                    DownloadStatus status = item.getStickerInfo();
                    updatePriceText(app, item);

                    // An enabled sticker whose status is anything other than DOWNLOADED gets the
                    // delete button, tagged with the item so the click listener can find it.
                    if (status != DownloadStatus.DOWNLOADED && item.isEnabled()) {
                        // Show delete button
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setTag(item);
                        progressArea.setVisibility(View.GONE);
                    } else {
                        // Show progress area
                        deleteButton.setVisibility(View.GONE);
                        progressArea.setVisibility(View.VISIBLE);
                    }
                }
                progressArea.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                editTouchArea.setVisibility(View.GONE);
                // Fall through
            case MY_STICKER_EDIT:
                // MY_STICKER also reaches this case, so the edit-only steps are limited to the
                // edit tab while the compact layout below applies to both.
                if (tab == StickerShopTab.MY_STICKER_EDIT) {
                    progressArea.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    // Both edit controls carry the row index as an Integer tag, which is how the
                    // shared click and touch listeners find the row.
                    editButton.setTag(Integer.valueOf(itemIndex));
                    editTouchArea.setVisibility(View.VISIBLE);
                    editTouchArea.setTag(Integer.valueOf(itemIndex));
                    sizeText.setVisibility(View.GONE);
                    sizeArea.setVisibility(View.GONE);
                    updatePriceText(app, item);
                }
                // Compact sizes of 56.67dp for the row and a 42.67dp square thumbnail; these
                // layout parameters are not set back by other tabs, so a holder reused for another
                // tab keeps them.
                rootView.getLayoutParams().height = DisplayUtils.dpToPx(app, 56.67f);
                thumbnailFrame.getLayoutParams().width = DisplayUtils.dpToPx(app, 42.67f);
                thumbnailFrame.getLayoutParams().height = DisplayUtils.dpToPx(app, 42.67f);
                titleText.setVisibility(View.GONE);
                detailArea.setVisibility(View.GONE);
                priceArea.setVisibility(View.GONE);
                // Disabled stickers get the lighter grey text colors, enabled ones the darker
                // ones.
                if (!item.isEnabled()) {
                    titleText.setTextColor(Color.parseColor("#979899"));
                    nameText.setTextColor(Color.parseColor("#979899"));
                    priceLabel.setTextColor(Color.parseColor("#D0D2D6"));
                } else {
                    titleText.setTextColor(Color.parseColor("#2F3033"));
                    nameText.setTextColor(Color.parseColor("#2F3033"));
                    priceLabel.setTextColor(Color.parseColor("#A6AAB2"));
                }
                break;

            case PRESENT_BOX_RECEIVE:
                // The sender name is used when it is non-empty; otherwise the row shows the "me"
                // string resource.
                String senderName = item.getSenderName(app);
                if (StringUtils.isNotEmpty(senderName)) {
                    descriptionText.setText(senderName);
                } else {
                    descriptionText.setText(R.string.sticker_mysticker_me);
                }
                descriptionText.setVisibility(View.VISIBLE);
                // The badge follows the item's checked flag, then the case falls through to the
                // layout shared with the send tab.
                badgeView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
                // Fall through
            case PRESENT_BOX_SEND:
                thumbnailFrame.getLayoutParams().width = DisplayUtils.dpToPx(app, 42.67f);
                thumbnailFrame.getLayoutParams().height = DisplayUtils.dpToPx(app, 42.67f);
                titleText.setVisibility(View.GONE);
                detailArea.setVisibility(View.GONE);
                // Only the send tab replaces the text with the owner name and hides the badge; the
                // receive tab keeps what it set above.
                if (tab == StickerShopTab.PRESENT_BOX_SEND) {
                    String ownerName = item.getOwnerName(app);
                    if (StringUtils.isNotEmpty(ownerName)) {
                        descriptionText.setText(ownerName);
                    } else {
                        descriptionText.setText(R.string.sticker_mysticker_me);
                    }
                    descriptionText.setVisibility(View.VISIBLE);
                    badgeView.setVisibility(View.GONE);
                }
                // In both present-box tabs the price text shows the item's formatted date.
                priceText.setText(item.getFormattedDate());
                priceArea.setVisibility(View.VISIBLE);
                sizeText.setVisibility(View.GONE);
                sizeArea.setVisibility(View.GONE);
                // Padding passed to setPadding in left, top, right, bottom order, with no right
                // padding.
                contentView.setPadding(DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(6.67f), DisplayUtils.dpToPx(0f), DisplayUtils.dpToPx(7.33f));
                break;

            case PURCHASE_HISTORY:
                // An empty owner id hides the purchase area and description; otherwise the owner
                // name is shown, or the "me" string when the name is empty.
                if (StringUtils.isNotEmpty(item.getOwnerId())) {
                    purchaseArea.setVisibility(View.VISIBLE);
                    final String ownerName = item.getOwnerName(app);
                    if (StringUtils.isNotEmpty(ownerName)) {
                        descriptionText.setText(ownerName);
                    } else {
                        descriptionText.setText(R.string.sticker_mysticker_me);
                    }
                    descriptionText.setVisibility(View.VISIBLE);
                } else {
                    purchaseArea.setVisibility(View.GONE);
                    descriptionText.setVisibility(View.GONE);
                }
                priceText.setText(item.getFormattedDate());
                priceArea.setVisibility(View.VISIBLE);
                detailArea.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                priceLabel.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);
                sizeArea.setVisibility(View.GONE);
                break;

            // Replaces the name set earlier in bind with the numbered name, then shares the layout
            // of the other shop tabs.
            case SHOP_POPULAR:
                nameText.setText(item.getNumberedName());
                // Fall through
            case SHOP_NEW:
            case SHOP_EVENT:
            case CATEGORY_LIST:
            case SEARCH_RESULT:
                // With an event condition the rank text shows the condition text, hidden when that
                // text is empty, and the detail area is hidden; without one the details show and
                // the rank is hidden.
                if (item.hasEventCondition()) {
                    String eventText = item.getConditionText(app);
                    if (StringUtils.isNotEmpty(eventText)) {
                        rankText.setText(eventText);
                        rankText.setVisibility(View.VISIBLE);
                    } else {
                        rankText.setVisibility(View.GONE);
                    }
                    detailArea.setVisibility(View.GONE);
                } else {
                    detailArea.setVisibility(View.VISIBLE);
                    rankText.setVisibility(View.GONE);
                }
                priceLabel.setVisibility(View.GONE);
                priceArea.setVisibility(View.GONE);
                badgeView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
                sizeText.setVisibility(View.GONE);
                sizeArea.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the price label text: a disabled item shows the "sell soon" string, an enabled owned
     * item that is not yet DOWNLOADED shows the "downloading" string, and every other enabled item
     * shows its date label; the label is then made visible in all cases.
     */
    private final void updatePriceText(Context context, StickerItem item)
    {
        if (item.isEnabled()) {
            final String dateText = item.getDateLabel(context);
            if (item.isOwned()) {
                DownloadStatus status = item.getStickerInfo();
                if (status.equals(DownloadStatus.DOWNLOADED)) {
                    priceLabel.setText(dateText);
                } else {
                    priceLabel.setText(R.string.sticker_mainmenu_downloadingstickers);
                }
            } else {
                priceLabel.setText(dateText);
            }
        } else {
            priceLabel.setText(R.string.sticker_mystickers_sellsoon);
        }
        priceLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a percentage into the bar's ratio; for example 30 gives 0.3.
     */
    final void setDownloadProgress(int progress)
    {
        progressBar.setProgressRatio(((float) progress) / 100.0F);
    }

    /**
     * A size of zero or less hides the size text and switches the label to the "size unknown"
     * string; a positive size is shown in decimal megabytes.
     */
    final void updateSize(long maxSize)
    {
        if (maxSize > 0) {
            // For example 12345678 bytes becomes 12.345678 and is shown as "12.3MB".
            sizeText.setText(sizeFormat.format((float)maxSize/1000000F));
            sizeText.setVisibility(View.VISIBLE);
            sizeLabel.setText(R.string.common_sticker_size);
        } else {
            sizeText.setVisibility(View.GONE);
            sizeLabel.setText(R.string.common_sticker_size_unknown);
        }
    }

    /**
     * A click listener for the edit and delete buttons
     */
    private View.OnClickListener clickListener = new StickerButtonClickListener(this);

    /**
     * A touch listener for the edit area
     */
    private View.OnTouchListener touchListener = new StickerTouchListener(this);

    /**
     * A click listener for the "cancel" button
     */
    private final View.OnClickListener cancelListener = new StickerDeleteClickListener(this);

    /**
     * Posts message code 1 carrying the current item's id and maxSize, with 0 in the third slot;
     * the handler decides what the code means.
     */
    final void sendDownloadRequest(long maxSize)
    {
        if (item != null) {
            Handler uiHandler = getUiHandler();
            uiHandler.sendMessage(Message.obtain(uiHandler, 1, new StickerUpdateMessage(item.getId(), maxSize, 0)));
        }
    }

    /**
     * Posts message code 2 carrying the current item's id, 0 as the size, and the given stickerId
     * in the third slot.
     */
    final void sendCancelRequest(int stickerId)
    {
        if (item != null) {
            Handler uiHandler = getUiHandler();
            uiHandler.sendMessage(Message.obtain(uiHandler, 2, new StickerUpdateMessage(item.getId(), 0, stickerId)));
        }
    }

    /**
     * Creates the handler on first use and checks again inside the lock on this holder, so a
     * caller that enters after another has created it reuses that one.
     */
    private final Handler getUiHandler()
    {
        if (uiHandler == null) {
            synchronized (this) {
                if (uiHandler == null) {
                    uiHandler = new StickerHandler(this);
                }
            }
        }
        return uiHandler;
    }
}
