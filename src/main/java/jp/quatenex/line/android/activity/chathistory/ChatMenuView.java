/*
 * Drives the chat room's drop-down menu, made of a tappable overlay and a panel that holds a grid
 * of items. show builds the item list from the loader's chat type, sizes the grid columns and
 * starts the fade and slide animations; hide reverses them and drops the listener. Taps go out
 * through MenuItemClickListener and MenuBackgroundClickListener, which read this object's
 * package-private listener and adapter fields. The shown flag guards both transitions, so a
 * repeated show or hide does not restart the animations.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import jp.quatenex.line.android.R;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.ChatType;
import unnamed.DisplayUtils;

public final class ChatMenuView
{
    final Context context;
    final View panel;
    final View overlay;
    private final GridView grid;
    MenuItemAdapter adapter;
    /**
     * Set by show and cleared by hide; both click listeners check it for null, so taps after hide
     * are not reported.
     */
    MenuActionListener listener = null;
    /**
     * Rebuilt as a new list on every show; updateColumns reads it again when the orientation
     * changes while shown.
     */
    private ArrayList items = null;
    /**
     * Chooses the long screen side (true) or the short side (false) when updateColumns works out
     * the column count.
     */
    private boolean landscape = false;
    private boolean shown = false;

    private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    /**
     * owner must contain the overlay, panel and grid ids; overlay and panel both start GONE until
     * the first show.
     */
    public ChatMenuView(final View owner)
    {
        this.context = owner.getContext();
        this.shown = false;

        this.overlay = owner.findViewById(R.id.chathistory_menu_overlay);
        this.overlay.setOnClickListener(new MenuBackgroundClickListener(this));
        this.overlay.setVisibility(View.GONE);

        this.panel = owner.findViewById(R.id.chathistory_menu_panel);
        this.grid = ((GridView) owner.findViewById(R.id.chathistory_menu_grid));
        this.adapter = new MenuItemAdapter(this);
        this.grid.setAdapter(this.adapter);
        this.grid.setOnItemClickListener(this.itemClickListener);
        this.panel.setVisibility(View.GONE);
    }

    /**
     * Fades the overlay over 100 ms and slides the panel over 150 ms, with showing choosing the
     * direction; nothing runs if either view is missing.
     */
    private void animate(final boolean showing)
    {
        int panelHeight = 0;

        if ((this.panel != null) && (this.overlay != null))
        {
            this.overlay.clearAnimation();

            if (showing)
            {
                // The overlay must be visible before its fade-in starts.
                this.overlay.setVisibility(View.VISIBLE);
            }

            final AlphaAnimation fade = new AlphaAnimation(showing ? 0.0F : 1.0F, showing ? 1.0F : 0.0F);
            fade.setDuration(100L);
            fade.setInterpolator(new AccelerateInterpolator(1.0F));
            fade.setAnimationListener(new MenuOverlayAnimationListener(this, showing));
            this.overlay.startAnimation(fade);
            this.panel.clearAnimation();

            // A panel that has never been laid out, because it is still GONE, reports height 0, so
            // 80 dp is used as the slide distance instead of a zero-length slide.
            if (this.panel.getHeight() != 0)
            {
                panelHeight = this.panel.getHeight();
            }
            else
            {
                panelHeight = DisplayUtils.dpToPx(80.0F);
            }

            // Y runs from -panelHeight to 0 when showing, so the panel drops in from one panel
            // height above its place, and the reverse when hiding. Example: a 240 px panel slides
            // from -240 to 0.
            final TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, showing ? -panelHeight : 0.0F, showing ? 0.0F : -panelHeight);
            slide.setDuration(150L);
            slide.setInterpolator(showing ? new DecelerateInterpolator(1.0F) : new AccelerateInterpolator(1.0F));

            if (showing)
            {
                // The slide starts 50 ms after the 100 ms overlay fade begins.
                slide.setStartOffset(50L);
            }

            // The panel's visibility is switched by MenuAnimationListener at the start or end of
            // this slide, not here.
            slide.setAnimationListener(new MenuAnimationListener(this, showing));
            this.panel.startAnimation(slide);
        }
    }

    /**
     * listener must be non-null, since onOpen is called on it directly. onOpen and the badge reset
     * run before the chat type is checked, so they happen even when false is returned. Returns
     * true only on the move from hidden to shown; if already shown, the items and columns are
     * still rebuilt, but no animation runs and false comes back.
     */
    public final boolean show(ChatHistoryLoader loader, final MenuActionListener listener)
    {
        this.listener = listener;
        this.listener.onOpen();
        AppContext.settings().putInt(AppSettingKey.CHATROOM_MORE_MENU_NEW_BADGE, 0);
        this.items = new ArrayList();
        ChatType chatType = null;
        boolean loading = false;

        if (loader != null)
        {
            chatType = loader.getChatType();
            // otherChatSetting true selects NOTI_OFF below, false selects NOTI_ON.
            loading = loader.otherChatSetting;
        }

        // With a null loader or chat type no items are built, the columns are left alone and false
        // is returned.
        if (chatType != null)
        {
            switch (chatType)
            {
                default:
                    break;
                case SINGLE:
                    // Holds the negation: true when the contact is not blocked, which adds BLOCK;
                    // a blocked contact gets UNBLOCK.
                    boolean blocked = !loader.member.isBlockedContact();
                    this.items.add(new ChatMenuItem(loading ? MenuItemType.NOTI_OFF : MenuItemType.NOTI_ON));
                    this.items.add(new ChatMenuItem(blocked ? MenuItemType.BLOCK : MenuItemType.UNBLOCK));
                    this.items.add(new ChatMenuItem(MenuItemType.CHAT_PHOTOS));
                    // A friend's display name can be changed on this device.
                    if (loader.member.isFriend())
                    {
                        this.items.add(new ChatMenuItem(MenuItemType.FRIEND_NAME));
                    }
                    break;
            }

            // Every non-null chat type ends with CHAT_SETTING, so types other than SINGLE get only
            // this item.
            this.items.add(new ChatMenuItem(MenuItemType.CHAT_SETTING));
            updateColumns();

            if (!this.shown)
            {
                this.shown = true;
                animate(true);
                return true;
            }
        }

        return false;
    }

    /**
     * bestColumns is the chosen screen side divided by the cell-width dimension, but never below
     * 4. Fewer items than that fit in one row of exactly that many columns; otherwise the grid
     * wraps at bestColumns. Example: portrait 1080x1920 with 200 px cells gives 1080/200 = 5, so
     * three items use 3 columns and seven items use 5 across two rows. A null or empty list leaves
     * the grid and adapter untouched.
     */
    private void updateColumns()
    {
        final int itemCount;
        if ((this.items != null) && (this.items.size() > 0))
        {
            itemCount = this.items.size();
            int bestColumns = Math.max(4, (this.landscape ? Math.max(DisplayUtils.getScreenWidth(this.context), DisplayUtils.getScreenHeight(this.context)) : Math.min(DisplayUtils.getScreenWidth(this.context), DisplayUtils.getScreenHeight(this.context))) / this.context.getResources().getDimensionPixelSize(R.dimen.add_friends_grid_image_width));

            if (itemCount >= bestColumns)
            {
                this.grid.setNumColumns(bestColumns);

                if (itemCount % bestColumns != 0)
                {
                }
            }
            else
            {
                this.grid.setNumColumns(itemCount);
            }

            this.adapter.setItems(this.items);
        }
    }

    /**
     * Returns false when already hidden. It does not call onClosed, and nulling listener stops
     * taps during the closing animation from being reported.
     */
    public final boolean hide()
    {
        if (this.shown)
        {
            this.shown = false;
            animate(false);
            this.listener = null;
            return true;
        }

        return false;
    }

    public final boolean isShown()
    {
        return this.shown;
    }

    /**
     * Columns are recomputed only while shown; when hidden, the next show applies the new
     * orientation through updateColumns.
     */
    public final void setLandscape(final boolean landscape)
    {
        this.landscape = landscape;

        if (this.shown)
        {
            updateColumns();
        }
    }
}
