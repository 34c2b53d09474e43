/*
 * Holds the selection-mode state of one chat row: a transparent click area laid over the contents
 * container and a selection icon. bind copies the row's type, mode, reader and message id into
 * fields and view tags that ChatHistoryItemClickListener reads on a tap. It also decides whether
 * the row can be selected from its type, mode, deletion, the room's media restriction and the
 * selection counts. ensureClickArea must run before bind, because bind sets tags on the click
 * area.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public final class ChatHistoryItemHolder
{
	private final View rootView;
	public final RelativeLayout container;
	public final ImageView iconView;
	private View clickArea;
	/**
	 * Whether the row may be toggled; the click listener ignores taps while this is false.
	 */
	boolean enabled;
	ChatHistoryCursorAccessor accessor;
	MessageType messageType;
	/**
	 * The mode passed to bind; 0 and 1 are the values that the selection rules tell apart.
	 */
	int state;
	boolean hidden;
	String thumbnailUrl;
	String extra;

	ChatHistoryItemHolder(View rootView, RelativeLayout contentsContainer, ImageView icon)
	{
		this.rootView = rootView;
		this.container = contentsContainer;
		this.iconView = icon;
	}

	public final void ensureClickArea(ChatHistoryRowListener rowListener)
	{
		// Created once per holder, so later calls keep the first row listener.
		if (this.clickArea == null)
		{
			this.clickArea = new View(this.container.getContext());
			// Full width and wrapped height, with rules 6 and 8 (RelativeLayout.ALIGN_TOP and
			// ALIGN_BOTTOM) so the area covers the contents container vertically.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -2);
			rlp.addRule(6, R.id.contents_container);
			rlp.addRule(8, R.id.contents_container);
			this.container.addView(this.clickArea, rlp);
			this.clickArea.setOnClickListener(new ChatHistoryItemClickListener(this, rowListener));
		}
	}

	public final void bind(Cursor cursor, ChatHistoryCursorAccessor reader, int mode, boolean hidden)
	{
		this.clickArea.setTag(this);
		this.hidden = hidden;
		if (this.hidden == false)
			this.messageType = ChatItemTypeResolver.resolveItemType(cursor, reader);
		this.state = mode;
		this.accessor = reader;
		// Without data the icon keeps its previous state and the message id tag is not updated;
		// the click listener returns early in this case too.
		if (reader.getRowType() == null)
			return;
		ChatHistoryAdapterData data = reader.getRowType();
		long messageId = reader.getMessageId(cursor);

		this.clickArea.setTag(R.id.chat_history_item_media_time, Long.valueOf(messageId));
		this.thumbnailUrl = null;
		if ((this.messageType == MessageType.VIDEO) && (this.state == 1))
			this.thumbnailUrl = reader.getThumbnailUrl(cursor);
		this.iconView.setVisibility(View.VISIBLE);
		// A row that is already selected is always enabled so it can be deselected, and it skips
		// the caps below.
		if (data.isSelected(messageId))
			enabled = true;
		else if (this.hidden == false)
		{
			switch (this.messageType)
			{
			case IMAGE:
				// Image, video, audio and file rows are selectable in states 0 and 1, but once
				// deleted only in state 0.
				enabled = (this.state == 0) || (this.state == 1);
				if ((enabled) && (reader.isDeleted(cursor)))
					enabled = this.state == 0;
				break;
			case VIDEO:
				enabled = (this.state == 0) || (this.state == 1);
				if ((enabled) && (reader.isDeleted(cursor)))
					enabled = this.state == 0;
				break;
			case AUDIO:
			case FILE:
				enabled = (this.state == 0) || (this.state == 1);
				if ((enabled) && (reader.isDeleted(cursor)))
					enabled = this.state == 0;
				break;
			case TEXT:
				enabled = true;
				break;
			case LOCATION:
				enabled = (this.state == 0) || (this.state == 1);
				break;
			case CONTACT:
				enabled = (this.state == 0) || (this.state == 1);
				break;
			default:
				// Types not listed are selectable only in state 0.
				enabled = this.state == 0;
				break;
			}
			// In a media-restricted room, media rows stay selectable only in state 0.
			if ((enabled) && (reader.getRowType().getChatRoom() != null) && (reader.getRowType().getChatRoom().isMediaRestricted()) && (MessageType.isMediaType(this.messageType)))
			{
				enabled = this.state == 0;
			}
			// cap the number of selectable media and other messages
			if ((enabled) && (data.selectionLimit != 0))
			{
				if ((enabled) && (MessageType.isMediaType(this.messageType)))
				{
					// For example, with 20 media messages selected any further unselected media
					// row is disabled; other messages stop at 100.
					enabled = data.getSelectedCount(true) < 20;
				}
				else if (enabled)
					enabled = data.getSelectedCount(false) < 100;
				if (enabled)
					if (this.messageType == MessageType.LOCATION)
						enabled = (data.locationMessageId == -1L) || (data.locationMessageId == reader.getMessageId(cursor));
			}
		}
		else {
			this.iconView.setVisibility(View.GONE);
			enabled = false;
		}
		if (enabled)
		{
			this.iconView.setAlpha(255);
			setIcon(data.isSelected(messageId));
		}
		else
		{
			// Disabled rows use an alpha of 77 out of 255, about 30% opacity, and always show the
			// unselected icon.
			this.iconView.setAlpha(77);
			setIcon(false);
		}
		if (ChatHistoryAdapterData.isSingleMode(mode))
			if (reader.isDeleted(cursor))
			{
				FrameLayout layer = (FrameLayout)this.rootView.findViewById(R.id.bubble_frame);
				if (layer != null)
				{
					// In single mode a deleted row gets a centred foreground drawable (17 is
					// Gravity.CENTER) and full opacity.
					layer.setForeground(this.container.getContext().getResources().getDrawable(2130839113));
					layer.setForegroundGravity(17);
					layer.setAlpha(1.0F);
				}
			}
			else {
				FrameLayout layer = (FrameLayout)this.rootView.findViewById(R.id.bubble_frame);
				if (layer != null)
				{
					layer.setForeground(null);
					// A non-deleted row loses any foreground and fades to 0.3 when it is not
					// selectable.
					layer.setAlpha(enabled ? 1.0F : 0.3F);
				}
			}
	}

	public final void setIcon(boolean selected)
	{
		if (selected == true)
		{
			// The theme may supply the icon; the bundled drawable is used only when
			// applyViewTypeById returns false.
			if (!ThemeManager.applyViewTypeById(this.iconView, ThemeKey.FRIENDLIST_ITEM, 2130838028))
				this.iconView.setImageResource(2130838028);
		}
		else if (!ThemeManager.applyViewTypeById(this.iconView, ThemeKey.FRIENDLIST_ITEM, 2130838027))
			this.iconView.setImageResource(2130838027);
	}

	public static void applyMaskTheme(boolean deteled, int color, int shaderColor, View... views) {
		// Each view is styled by its kind: an ImageView gets a colour filter, a TextView a dimmed
		// colour and shadow, and any other view a filter on its background.
		for (int i = 0; i < 9; i++) {
			View v = views[i];
			if ((v instanceof ImageView)) {
				if (deteled)
				{
					((ImageView)v).setColorFilter(-1291845632, PorterDuff.Mode.SRC_ATOP);
				}
				else
					((ImageView)v).setColorFilter(null);
			}
			else if ((v instanceof TextView))
			{
				// Worked example: opaque white 0xFFFFFFFF gives alpha 255*0.3+125.3 = 201 after
				// truncation and 76 for each colour channel, i.e. 0xC94C4C4C; the shadow colour 0
				// makes the shadow transparent.
				if (deteled)
				{
					// scale the channels to 30% and raise the alpha by a fixed offset
					((TextView)v).setTextColor(((int)((Color.alpha(color) & 0xFF) * 0.3F + 125.299995F) & 0xFF) << 24 | ((int)((Color.red(color) & 0xFF) * 0.3F + 0.0F) & 0xFF) << 16 | ((int)((Color.green(color) & 0xFF) * 0.3F + 0.0F) & 0xFF) << 8 | ((int)((Color.blue(color) & 0xFF) * 0.3F + 0.0F) & 0xFF) << 0);

					((TextView)v).setShadowLayer(DisplayUtils.dpToPx(1.0F), 0.0F, DisplayUtils.dpToPx(2.0F), 0);
				}
				else
				{
					((TextView)v).setTextColor(color);
					((TextView)v).setShadowLayer(DisplayUtils.dpToPx(1.0F), 0.0F, DisplayUtils.dpToPx(2.0F), shaderColor);
				}
			}
			else if (deteled)
				v.getBackground().setColorFilter(-1291845632, PorterDuff.Mode.SRC_ATOP);
			else
				v.getBackground().setColorFilter(null);
		}
	}
}
