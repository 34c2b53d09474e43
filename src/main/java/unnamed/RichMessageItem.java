/*
 * Chat row that draws a rich message from a JSON scene document: a canvas size, named scenes,
 * images cut from one downloaded sheet, and touch areas bound to actions. bind parses the
 * document, cancels loads left from the previous message and derives a scale factor from the
 * screen. applyBubblePadding then shows a spinner and renders the current scene. Each image is
 * looked up in BitmapCacheManager, and a miss starts a file decode or a network load whose sheet
 * returns through showBitmap, which crops, rounds and caches the images. The scene name is saved
 * per message in the adapter data, so a rebound row reopens at that scene.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Iterator;

import org.json.JSONException;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.model.Action;
import jp.quatenex.line.android.model.SceneCanvas;
import jp.quatenex.line.android.model.ImageRegion;
import jp.quatenex.line.android.model.Scene;
import jp.quatenex.line.android.model.SceneDocument;
import jp.quatenex.line.android.model.SceneImage;
import jp.quatenex.line.android.model.SceneListener;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

public final class RichMessageItem extends ChatMessageItem {
    /**
     * Value read by chatList.getText in bind; RichMessageActionClickListener logs it as the
     * message id of link clicks.
     */
    String messageId3;
    RelativeLayout rootLayout;
    ChatMessage actionHandler;
    DrawableLoadTask imageLoadTask;

    /**
     * Horizontal gap kept on each side of the scene; bind subtracts the layout's own padding from
     * it so the visible inset equals this value.
     */
    private static final int sideMargin = DisplayUtils.dpToPx(4.67f);

    private ProgressBar progressBar;
    private Scene stickerItem;
    private String stickerJson;
    private String stickerPath;
    private ChatHistoryCursorAccessor chatList;
    private SceneDocument sticker;
    private int stickerWidth;
    /**
     * Ratio of displayed width to design width; it is never above 1 because bind caps the content
     * width at the canvas width.
     */
    private double scaleFactor;
    private AsyncTask loadTask;
    /**
     * True in selection mode, where 36dp of width is held back.
     */
    private boolean reserveSpace;

    public RichMessageItem(FrameLayout holder, MessageDirection direction, ChatHistoryRowListener listener) {
        super(holder, direction, listener);
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.chathistory_list_rich_item, null);
        ThemeManager.applyViewType(rootLayout, ThemeKey.CHATHISTORY_RICH_RECV_MSG);
        return rootLayout;
    }

    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor,
                           ChatHistoryCursorAccessor chatList,
                           MessageDirection messageDirection) {
        super.bind(chatInfo, cursor, chatList, messageDirection);
        // A recycled row must stop loads started for its previous message; both tasks also compare
        // message ids before touching the views.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (imageLoadTask != null) {
            imageLoadTask.cancel(true);
            imageLoadTask = null;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        // Margin plus padding equals sideMargin; a margin may go negative when the layout's
        // padding is larger.
        params.leftMargin = sideMargin - rootLayout.getPaddingLeft();
        params.rightMargin = sideMargin - rootLayout.getPaddingRight();

        this.chatList = chatList;
        messageId3 = chatList.getText(cursor);

        ChatHistoryParameters parameters = chatList.getContent(cursor);
        stickerJson = (parameters != null) ? parameters.getMarkupJson() : null;
        stickerPath = (parameters != null) ? parameters.getDownloadUrlAlt() : null;
        reserveSpace = false;
        try {
            sticker = SceneDocument.parse(stickerJson);
            // A document without a canvas, or with a zero or negative size, is dropped; with
            // sticker null, showBitmap draws nothing.
            if (sticker != null && (sticker.canvas == null
                    || sticker.canvas.width <= 0 || sticker.canvas.height <= 0)) {
                sticker = null;
            }
            if (sticker != null) {
                ChatHistoryAdapterData adapterData = this.chatList.getRowType();
                this.stickerItem = null;
                if (adapterData != null) {
                    reserveSpace = adapterData.isSelectionMode();
                    // Restores the scene this message showed before; a name not in the map gives
                    // null and the initial scene.
                    String savedFrameId = adapterData.getText(messageId);
                    this.stickerItem = this.sticker.scenes.get(savedFrameId);
                }

                SceneCanvas canvas = this.sticker.canvas;
                Display display = ((WindowManager) ApplicationHolder.getApplication()
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int screenWidth = display.getWidth();
                if (reserveSpace) {
                    screenWidth -= DisplayUtils.dpToPx(36.0f);
                }
                // The width basis is the smaller of the usable screen width and the screen height,
                // so landscape does not enlarge the scene.
                this.stickerWidth = (screenWidth < display.getHeight()) ? screenWidth : display.getHeight();
                int availableWidth = this.stickerWidth - (sideMargin * 2);
                int contentWidth = (availableWidth > canvas.width) ? canvas.width : availableWidth;

                // Example: a 1080 by 1920 screen outside selection mode gives stickerWidth 1080.
                // With sideMargin 14 the available width is 1052, so a 1040-wide canvas keeps
                // contentWidth 1040 and scaleFactor 1.0, while a 2000-wide canvas gets 1052/2000 =
                // 0.526.
                this.scaleFactor = ((double) contentWidth) / ((double) this.sticker.canvas.width);
            }
        } catch (JSONException e) {
            throw RichMessageItem.<RuntimeException>sneakyThrow(e);
        }

        applyBubblePadding();
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            // Each call with true adds a new 30dp spinner centred in rootLayout, and the false
            // branch hides only the latest one, so callers clear rootLayout before showing it
            // again.
            this.progressBar = new ProgressBar(this.rootLayout.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(30f),
                    DisplayUtils.dpToPx(30f));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.progressBar.setLayoutParams(params);
            this.progressBar.setIndeterminate(true);
            this.progressBar.setIndeterminateDrawable(this.rootLayout.getContext()
                    .getResources().getDrawable(R.drawable.pc_test_imgs_prg_01));
            this.rootLayout.addView(this.progressBar);
            return;
        } else if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
            return;
        }
    }

    final void applyBubblePadding() {
        // Resets the row to a fresh spinner, then renders with no bitmap so images come from the
        // cache or a load is started; bind and the retry button both use it.
        rootLayout.removeAllViews();
        setLoadingVisible(true);
        showBitmap(null);
    }

    public final void showBitmap(Bitmap bitmap) {
        if (sticker != null) {
            if (bitmap != null) {
                setLoadingVisible(false);
            }
            String sceneKey = (stickerItem != null) ? stickerItem.name : sticker.canvas.initialScene;
            renderSticker(sceneKey, bitmap);
        }
    }

    /**
     * Truncates toward zero: with scaleFactor 0.5, 101 becomes 50.
     */
    private int scale(int val) {
        return (int) (((double) val) * scaleFactor);
    }

    /**
     * Converts a sheet coordinate given for a 1040-wide sheet to the bucket actually downloaded:
     * with bucket 460, 520 becomes 460 * 520 / 1040 = 230. Multiplying before dividing keeps
     * integer precision.
     */
    private int scaleToBase(int val) {
        return pickSizeBucket() * val / 1040;
    }

    public final void renderSticker(String sceneKey, Bitmap bitmap) {
        if (sticker.scenes.containsKey(sceneKey)) {
            stickerItem = this.sticker.scenes.get(sceneKey);
            // remember which scene this message shows
            if (chatList != null) {
                ChatHistoryAdapterData adapterData = this.chatList.getRowType();
                if (adapterData != null) {
                    adapterData.putText(messageId, stickerItem.name);
                }
            }

            if (bitmap != null) {
                // A loaded sheet replaces everything, spinner included; with no bitmap the spinner
                // stays and the new views go on top of it.
                rootLayout.removeAllViews();
            }

            // Empty layout sized to the scaled canvas, so the row takes its final size even while
            // images are still loading.
            RelativeLayout scaleLayout = new RelativeLayout(rootLayout.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    scale(sticker.canvas.width), scale(sticker.canvas.height));
            scaleLayout.setLayoutParams(params);

            rootLayout.addView(scaleLayout);

            RelativeLayout imageCtnr = new RelativeLayout(rootLayout.getContext());
            imageCtnr.setLayoutParams(new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The image layer and its touch areas are attached only when every image of the scene
            // was available.
            if (addStickerImages(imageCtnr, bitmap)) {
                addTouchAreas(imageCtnr, bitmap);

                rootLayout.addView(imageCtnr);
            }
        }
    }

    /**
     * rootLayout here is the image container passed in; this.rootLayout is the row layout and is
     * used only for its context.
     */
    private boolean addStickerImages(RelativeLayout rootLayout, Bitmap bitmap) {
        Iterator frames = this.stickerItem.images.iterator();
        while (frames.hasNext()) {
            SceneImage frame = (SceneImage) frames.next();
            if (!(frame == null || !this.sticker.images.containsKey(frame.imageId))) {
                Bitmap image;
                // imageCtnrLeft and imageCtnrTop hold the scaled width and height of the slot; a
                // slot that scales to zero pixels in either direction is skipped.
                int imageCtnrLeft = scale(frame.bounds.width());
                int imageCtnrTop = scale(frame.bounds.height());
                if (imageCtnrLeft <= 0 || imageCtnrTop <= 0) {
                    continue;
                }

                BitmapCacheManager bitmapCache = BitmapCacheManager.getInstance();
                if (bitmap != null) {
                    // this is where a Bitmap is assembled that will be displayed as the image for
                    // the current stickerFrame
                    String frameId = frame.imageId;
                    ImageRegion imageRegion = this.sticker.images.get(frameId);
                    // Crops the image's region out of the sheet, converted to the downloaded
                    // bucket, and stretches it to the scaled slot size before rounding its corners
                    // by 5dp.
                    Bitmap stickerFrame = Bitmap.createBitmap(imageCtnrLeft, imageCtnrTop, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(stickerFrame);
                    canvas.drawBitmap(bitmap,
                            new Rect(scaleToBase(imageRegion.bounds.left),
                                     scaleToBase(imageRegion.bounds.top),
                                     scaleToBase(imageRegion.bounds.right),
                                     scaleToBase(imageRegion.bounds.bottom)),
                            new Rect(
                                    0,
                                    0,
                                    imageCtnrLeft,
                                    imageCtnrTop),
                            null);

                    image = BitmapUtils.getRoundedBitmap(stickerFrame, DisplayUtils.dpToPx(5.0f));
                    BitmapCacheKey cacheKey = makeCacheKey(frameId, imageCtnrLeft, imageCtnrTop);
                    bitmapCache.put(cacheKey, image);
                } else {
                    BitmapCacheKey cacheKey = makeCacheKey(frame.imageId, imageCtnrLeft, imageCtnrTop);
                    image = bitmapCache.get(cacheKey);
                    if (image == null) {
                        String key = getImageKey();
                        if (StringUtils.isNotEmpty(key)) {
                            DrawableManager imageFactory = ImageFactoryHolder.getInstance();
                            // A sheet already in the local file cache is decoded by
                            // BitmapFileLoadTask, otherwise loadImageAsync fetches it, and either
                            // result returns through showBitmap. With an empty key no load starts
                            // and the spinner stays.
                            if (imageFactory.isCached(key)) {
                                loadTask = new BitmapFileLoadTask(this, messageId)
                                        .execute(getImageKey());
                            } else {
                                loadImageAsync();
                            }
                        }
                    } else {
                        setLoadingVisible(false);
                    }
                }
                if (image == null) {
                    // The first missing image ends the pass, so at most one load starts per
                    // render.
                    return false;
                }

                ImageView imageView = new ImageView(this.rootLayout.getContext());
                RelativeLayout.LayoutParams imageCtnrParams = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageCtnrParams.leftMargin = scale(frame.bounds.left);
                imageCtnrParams.topMargin = scale(frame.bounds.top);
                imageView.setLayoutParams(imageCtnrParams);

                imageView.setImageBitmap(image);
                rootLayout.addView(imageView);
            }
        }
        return true;
    }

    private void addTouchAreas(RelativeLayout rootLayout, Bitmap bitmap) {
        Iterator touchLayouts = this.stickerItem.listeners.iterator();
        while (touchLayouts.hasNext()) {
            SceneListener touchLayout = (SceneListener) touchLayouts.next();
            if (!(touchLayout == null || touchLayout.type == null)) {
                switch (touchLayout.type) {
                    case TOUCH:
                        if (this.sticker.actions.containsKey(touchLayout.actionId)) {
                            RelativeLayout touchableAreaCtnr = new RelativeLayout(this.rootLayout.getContext());
                            // area holds left, top, width and height in canvas units; with fewer
                            // than four values the container gets no explicit layout params.
                            if (!(touchLayout.area == null || touchLayout.area.length < 4)) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        scale(touchLayout.area[2]), scale(touchLayout.area[3]));
                                params.leftMargin = scale(touchLayout.area[0]);
                                params.topMargin = scale(touchLayout.area[1]);
                                touchableAreaCtnr.setLayoutParams(params);
                            }
                            Action action = this.sticker.actions.get(touchLayout.actionId);
                            // The bitmap passed on lets a TRANSITION crop the next scene straight
                            // from the same sheet.
                            touchableAreaCtnr.setOnClickListener(
                                    new RichMessageActionClickListener(this, action, bitmap, callback));
                            touchableAreaCtnr.setOnLongClickListener(new RichMessageLongClickListener(this));
                            rootLayout.addView(touchableAreaCtnr);
                        }
                }
            }
        }
    }

    private BitmapCacheKey makeCacheKey(String frameId, int imageCtnrLeft, int imageCtnrTop) {
        // The key combines message, image id and scaled size, so the same image at another width,
        // as in selection mode, is cached separately.
        return BitmapCacheKey.ofRichContent(messageId, frameId, imageCtnrLeft, imageCtnrTop);
    }

    public final void loadImageAsync() {
        Long l = messageId;
        BitmapFactory.Options options = new BitmapFactory.Options();
        imageLoadTask = new ImageLoadTask(
                this,
                new ImageLoadCallback(this),
                getImageKey(),
                l,
                DecodeOptions.wrap(options));

        imageLoadTask.execute(new Void[0]);
    }

    final void showRetryButton() {
        setLoadingVisible(false);
        // Passing rootLayout as parent attaches the failure layout and returns rootLayout, so the
        // button lookup searches the whole row.
        View view = View.inflate(rootLayout.getContext(), R.layout.chathistory_list_rich_item_fail, rootLayout);
        if (view != null) {
            Button button = (Button) view.findViewById(R.id.chathistory_list_rich_item_fail_update);
            if (button != null) {
                button.setOnClickListener(new RetryClickListener(this));
            }
        }
    }

    private String getImageKey() {
        // The key is the download path followed by a slash and the size bucket, for example 700;
        // an empty path gives an empty key, which stops any load.
        return StringUtils.isEmpty(stickerPath) ? "" :
               stickerPath + "/" + pickSizeBucket();
    }

    private int pickSizeBucket() {
        // Chooses the smallest sheet width at least as large as the scaled canvas, capped at 1040:
        // a scaled width of 500 gives 700, 240 or less gives 240, and anything over 700 gives
        // 1040.
        int scaledWidth = scale(sticker.canvas.width);
        return (scaledWidth > 700) ? 1040 :
               (scaledWidth > 460) ? 700 :
               (scaledWidth > 300) ? 460 :
               (scaledWidth > 240) ? 300 : 240;
    }

    public final void setActionHandler(ChatMessage cmh) {
        actionHandler = cmh;
    }

    @Override
    public final void handleEvent(int eventId, Object eventData) {
        super.handleEvent(eventId, eventData);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing checks it at run time; the caller infers T as
        // RuntimeException, and the RuntimeException return type lets it write throw.
        throw (T) thrown;
    }

}
