/*
 * Feeds a list view with chat history rows, first the rows of the cursor held by
 * ChatHistoryAdapterData and then the messages added in memory. Loading runs as FetchTask
 * runnables on a single-thread executor, and each task posts to ChatHistoryHandler, which applies
 * the result on the looper thread. bindData either replaces the data and queues a FIRST fetch, or
 * copies the new settings into the current data and queues a REFLESH. getView picks a reader for
 * each position, binds the date, unread marker and message, and queues a NEXT_PAGE fetch when the
 * data marks the position. In single mode no fetch is ever queued.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.concurrent.Executor;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryIndex;
import jp.quatenex.line.android.activity.chathistory.CursorChatHistoryItemReader;
import jp.quatenex.line.android.activity.chathistory.ModelChatHistoryItemReader;
import jp.quatenex.line.android.model.ChatDisplayType;
import jp.quatenex.line.android.util.ExecutorFactory;

import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ThumbnailImageManager;

public class ChatHistoryAdapter extends BaseAdapter implements ChatHistoryDataProvider
{
	private final Context context;
	private final ChatHistoryHandler handler;
	final ChatHistoryContentsView contentsView;
	/**
	 * Shared reader for every cursor-backed row; it is built with this adapter before the
	 * constructor body runs.
	 */
	public final ChatHistoryCursorAccessor cursorReader = new CursorChatHistoryItemReader(this);

	private ChatHistoryListener listener;
	/**
	 * One worker thread, so queued fetches run one at a time in the order they were submitted.
	 */
	private Executor executor = ExecutorFactory.createSingleThreadExecutor();

	private ChatDisplayType style = ChatDisplayType.STANDARD;
	/**
	 * Passed unchanged to every row holder's setTextSize until setTextSize replaces it.
	 */
	private int textSize = 2131296307;
	private boolean highlightEnabled;
	/**
	 * Rows at positions up to this value may show the unread marker while highlightEnabled is set;
	 * it is 0 after a reset and Integer.MAX_VALUE after setHighlightEnabled.
	 */
	private int markerPosition;

	/**
	 * Package-visible because ChatHistoryHandler and ChatHistoryListViewListener read it directly;
	 * it is null until bindData or setData runs and again after closeData.
	 */
	ChatHistoryAdapterData data;

	/**
	 * When true, loadFirst, refresh and paging queue nothing, and bindData always replaces the
	 * data.
	 */
	private final boolean singleMode;

	private ChatHistoryRowListener rowListener;

	public ChatHistoryAdapter(Context context, ChatHistoryContentsView contentsView, boolean singleMode)
	{
		// The handler is created on the constructing thread, so that thread needs a looper; search
		// results are then applied on it.
		this.handler = new ChatHistoryHandler(this);
		this.context = context;
		this.contentsView = contentsView;
		this.singleMode = singleMode;
	}

	public final void bindData(ChatInfo chat, ChatMessage room, int selectionMode, int selectionLimit, boolean forceReload, ChatHistoryIndex chatHistoryIndex, ThumbnailImageManager thumbnailImageManager)
	{
		// Built before the comparison so isSameChat can check it against the current data; for the
		// same chat it only serves as the source for copyFrom.
		@SuppressWarnings("resource")
		ChatHistoryAdapterData newer = new ChatHistoryAdapterData(chat, room, this.listener, chatHistoryIndex, thumbnailImageManager, this.singleMode);
		// A different chat, a forced reload or single mode discards the old data; otherwise the
		// loaded pages are kept.
		if ((this.singleMode) || (forceReload) || (!newer.isSameChat(this.data)))
		{
			this.highlightEnabled = false;
			this.markerPosition = 0;
			if (this.listener != null) {
				// The listener clears its own highlight state to match the two fields just reset.
				this.listener.onReset();
			}
			// The old data is closed before it is replaced, then loadFirst queues a FIRST fetch
			// against the new data.
			closeData();
			this.data = newer;
			loadFirst();
		}
		else {
			// Same chat: the existing cursor is kept, the new settings are taken, and the data is
			// re-queried with REFLESH.
			this.data.copyFrom(newer);
			refresh(selectionMode, selectionLimit);
		}
	}

	public final void loadFirst()
	{
		// Nothing is queued while the data already has a search pending, which keeps duplicate
		// fetches out of the queue.
		if ((this.singleMode) || (this.data == null) || (this.data.hasPendingSearch())) {
			return;
		}
		this.executor.execute(new FetchTask(SearchType.FIRST, this.data, this.handler, -1, -1));
	}

	public final void refresh(int oldSelectionLimit, int newSelectionLimit)
	{
		if ((this.singleMode) || (this.data == null) || (this.data.hasPendingSearch())) {
			return;
		}
		this.executor.execute(new FetchTask(SearchType.REFLESH, this.data, this.handler, oldSelectionLimit, newSelectionLimit));
	}

	public final void setHighlightEnabled(boolean b)
	{
		this.highlightEnabled = b;
		// Integer.MAX_VALUE, so every position passes the position <= markerPosition test in
		// getView.
		this.markerPosition = 2147483647;
	}

	public final void updateHighlight(int selectedMessageId, boolean wasSelected, View selectedView)
	{
		// The first argument becomes the bound that getView compares with row positions.
		this.markerPosition = selectedMessageId;
		this.highlightEnabled = wasSelected;
		if (this.highlightEnabled)
		{
			Object tag = selectedView.getTag();
			if (tag instanceof ChatHistoryRowViewHolder)
			{
				ChatHistoryRowViewHolder holder = (ChatHistoryRowViewHolder)tag;
				// The list is redrawn only when the selected row's message is the unread point.
				if (this.data.isUnreadPoint(holder.getMessageId().longValue()))
					notifyDataSetChanged();
			}
		}
	}

	public final ChatHistoryAdapterData getData() {
		return this.data;
	}

	/** Shows the given data as it is, without loading a chat into it. */
	public final void setData(ChatHistoryAdapterData data) {
		// Unlike bindData, this queues no fetch and does not call onReset; the listener is
		// attached to the new data so its callbacks still arrive.
		closeData();
		this.data = data;
		if (data != null)
			data.setListener(this.listener);
		notifyDataSetChanged();
	}

	public final void reset() {
		closeData();
		// Invalidated rather than changed: with the data gone, getCount is 0.
		notifyDataSetInvalidated();
	}

	private final void closeData() {
		if (this.data != null) {
			this.data.close();
			this.data = null;
		}
	}

	@Override
	public int getCount()
	{
		int cursorCount = getCursorCount();
		// Cursor rows come first and added messages follow; for example, 30 cursor rows and 2
		// added messages give 32 rows, the added ones at positions 30 and 31.
		return cursorCount + (this.data == null ? 0 : this.data.getAddedMessages().size());
	}

	private int getCursorCount()
	{
		return this.data == null ? 0 : this.data.getCount();
	}

	public final Cursor getCursorAt(int realPosition)
	{
		// Returns null for positions past the cursor rows, which is where added messages sit.
		return moveCursorTo(realPosition) ? this.data.getCursor() : null;
	}

	private final boolean moveCursorTo(int realPosition)
	{
		boolean exist = true;

		// rows are shown in reverse cursor order
		int cursorPosition = getCursorCount() - realPosition - 1;
		// With 10 cursor rows, position 0 maps to cursor row 9, position 9 to row 0, and position
		// 10 to -1, which is reported as absent.
		if (cursorPosition < 0) {
			exist = false;
		}
		else {
			this.data.getCursor().moveToPosition(cursorPosition);
		}
		return exist;
	}

	@Override
	public Object getItem(int position)
	{
		return getCursorAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is only the position, so ids do not follow a message across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ChatHistoryRowViewHolder currentView = null;
		// In single-selection mode a new holder is built for every call and views are never
		// recycled.
		if ((this.data.selectionMode == true) && (ChatHistoryAdapterData.isSingleMode(this.data.selectionLimit) == true))
		{
			currentView = new ChatHistoryRowViewHolder(this.context, this.rowListener, this.data.selectionMode, this.data.selectionLimit);
			convertView = currentView.getView();
			convertView.setTag(currentView);
		}
		else if (convertView != null)
		{
			Object tag = convertView.getTag();
			if ((tag instanceof ChatHistoryRowViewHolder) == true)
			{
				currentView = (ChatHistoryRowViewHolder) tag;
				// A recycled holder is reused only if it was built for the same selection mode and
				// limit, because the holder is constructed from those values.
				if ((currentView.isGroup == this.data.selectionMode) && (currentView.groupIndex == this.data.selectionLimit))
				{
					// do nothing
				}
				else
				{
					currentView = new ChatHistoryRowViewHolder(this.context, this.rowListener, this.data.selectionMode, this.data.selectionLimit);
					convertView = currentView.getView();
					convertView.setTag(currentView);					
				}
			}
			else
			{
				currentView = new ChatHistoryRowViewHolder(this.context, this.rowListener, this.data.selectionMode, this.data.selectionLimit);
				convertView = currentView.getView();
				convertView.setTag(currentView);
			}
		}
		else
		{
			currentView = new ChatHistoryRowViewHolder(this.context, this.rowListener, this.data.selectionMode, this.data.selectionLimit);
			convertView = currentView.getView();
			convertView.setTag(currentView);
		}

		currentView.setStyle(this.style);
		currentView.setTextSize(this.textSize);

		// While the reader's data reports loading, the row is returned with only its style and
		// text size applied.
		if ((currentView == null) || (this.data == null) || (this.cursorReader.getRowType() != null) && (this.cursorReader.getRowType().isLoading()))
		{
			return convertView;
		}

		int cursorCount = getCursorCount();

		ChatHistoryCursorAccessor reader = null;
		Cursor cursor = null;
		// Positions below cursorCount read the shared cursor; later positions index the added
		// messages. In single mode every position takes the else branch.
		if ((this.singleMode == false) && (position <= cursorCount - 1)) {
			reader = this.cursorReader;

			cursor = this.data.getCursor();
			if (cursor == null)
				return convertView;
		}
		else
		{
			int modelPos = position - cursorCount;
			if (modelPos < this.data.getAddedMessages().size())
			{
				jp.quatenex.line.android.model.ChatMessage addedMessage = (jp.quatenex.line.android.model.ChatMessage)this.data.getAddedMessages().get(modelPos);
				reader = new ModelChatHistoryItemReader(addedMessage, this);
			}
			else
			{
				cursor = this.data.getCursor();
				if (cursor == null)
					return convertView;
				reader = this.cursorReader;
			}
		}

		ChatInfo chat = this.data.getChat();
		ChatMessage chatRoom = this.data.getChatRoom();

		boolean cursorEmpty = this.data.isCursorEmpty();
		// Position 0 shows the system row for the room instead of a message when the cursor has
		// rows and the data reports a spammer header.
		if ((position == 0) && (cursorEmpty == false) && (this.data.hasHeaderForSpammer() == true))
		{
			currentView.bindSystemRow(chatRoom);
		}
		else
		{
			if (cursor != null)
			{
				// The reader reads from the cursor's current row, so the cursor must be moved here
				// before getMessageId and the later binds.
				moveCursorTo(position);
			}
			long msgId;
			msgId = reader.getMessageId(cursor);
			// True for rows backed by an added message; those never show the unread marker.
			boolean temp = (cursor == null) ? true : false;
			if (this.data.needsDateHeader(position, cursor, reader) == true)
			{
				currentView.bindDateRow(position, reader.getCreatedTime(cursor));
			}
			else
			{
				currentView.bindDateRow(position, null);
			}
			// The marker can show only on cursor rows, while highlighting is on and at positions
			// up to markerPosition, and then only if the message is the unread point.
			if ((temp == false) && (this.highlightEnabled == true) && (position <= this.markerPosition))
			{
				currentView.setUnreadVisible(this.data.isUnreadPoint(msgId));
			}
			else
			{
				currentView.setUnreadVisible(false);
			}
			currentView.bindView(chat, cursor, reader, chatRoom);

			// Only the last row gets the extra padding.
			currentView.setPaddingEnabled(position == getCount() - 1);

			// When the data marks this position, the next page is queued; the pending-search check
			// stops repeated binds from stacking fetches.
			if ((this.data.hasPosition(position) == true) && (this.singleMode == false) && (this.data != null) && (!this.data.hasPendingSearch()))
			{
				this.executor.execute(new FetchTask(SearchType.NEXT_PAGE, this.data, this.handler, -1, -1));
			}
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Every row reports itself disabled, so the list's own item click and selection never
		// fire.
		return false;
	}

	public final void setTextStyle(ChatDisplayType style)
	{
		// Takes effect on the next getView; nothing is redrawn here.
		this.style = style;
	}

	public final void setTextSize(int textSize)
	{
		this.textSize = textSize;
	}

	public final void setRowListener(ChatHistoryRowListener listener) {
		this.rowListener = listener;
	}

	public final void setListener(ChatHistoryListener listener) {
		this.listener = listener;
		// Passed on to the current data; bindData and setData also hand it to each new data.
		if (this.data != null)
			this.data.setListener(listener);
	}

	public final void addMessage(jp.quatenex.line.android.model.ChatMessage message)
	{
		// Does nothing without data and triggers no redraw itself.
		if (this.data != null)
			this.data.addMessage(message);
	}

	public final void removeMessage(jp.quatenex.line.android.model.ChatMessage message)
	{
		// Only marks the message; the removal is applied later when ChatHistoryHandler calls
		// applyRemovals.
		if (this.data != null)
			this.data.markRemoved(message);
	}
}
