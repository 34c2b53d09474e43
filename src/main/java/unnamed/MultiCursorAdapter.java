/*
 * Shows a list of CursorGroups as one flat BaseAdapter list. A position is mapped to a group by
 * adding up each group's getCount. Within a group, the position maps to a placeholder, an extra
 * item or a cursor row. Each cursor is registered with two observers, which route data-set changes
 * and content changes back here. Closing the cursors makes the adapter report zero rows. Pausing
 * stops requeries, group swaps and notifications. Subclasses supply newView and bindView, and also
 * buildCursorGroups, which rebuilds the groups after stale-cursor failures.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * CursorAdapter는 단일 오브젝트 목록에 대한 대응이지만 이 클래스는 복수의 자식 Cursor를 가진 Item 목록에 대한 대응
 * 
 */
public abstract class MultiCursorAdapter extends BaseAdapter {

	private List<CursorGroup> cursorGroups;
	private Context context;
	private boolean autoRequery;
	/**
	 * While false, getCount returns 0 and findItem returns null. DataSetChangeObserver sets it
	 * from the cursors' events.
	 */
	boolean dataValid;
	/**
	 * pause() sets this, and nothing in this class resets it.
	 */
	boolean paused = false;

	protected SelfContentObserver selfObserver = new SelfContentObserver(this);
	protected DataSetObserver dataSetObserver = new DataSetChangeObserver(this);
	private boolean closed;

	public MultiCursorAdapter(Context context, List<CursorGroup> cursorGroups) {
		this(context);
		setCursorGroups(cursorGroups);
	}

	protected MultiCursorAdapter(Context context) {
		this.context = context;
	}

	protected final void setCursorGroups(List<CursorGroup> a_cursorGroups) {
		this.autoRequery = true;
		this.cursorGroups = a_cursorGroups;
		if (cursorGroups != null) {
			// set up a listener to notify us when data gets changed in the cursor
			for (CursorGroup cursorGroup : a_cursorGroups) {
				Cursor cursor = cursorGroup.cursor;
				if (cursor != null) {
					cursor.registerContentObserver(selfObserver);
					cursor.registerDataSetObserver(dataSetObserver);
				}
			}
			// This is set even for an empty list, unlike changeCursorGroups, which invalidates on
			// empty.
			this.dataValid = true;

		}
		closed = false;
	}

	public final void swapCursorGroups(final List<CursorGroup> a_cursorGroups, boolean hideEmpty) {
		if (a_cursorGroups != null) {
			for (CursorGroup cursorGroup : a_cursorGroups) {
				cursorGroup.setHideEmpty(hideEmpty);
			}
		}
		// hideEmpty is applied first, so a group with a null cursor and no extras contributes zero
		// rows instead of one empty row.
		changeCursorGroups(a_cursorGroups);
	}

	/**
	 * Closes the current cursors and replaces them with the given groups.
	 */
	public final void changeCursorGroups(final List<CursorGroup> a_cursorGroups) {
		if (!paused) {
			// closeCursors clears the current list object itself, so the new groups must arrive in
			// a different list.
			closeCursors();

			cursorGroups = a_cursorGroups;
			if ((cursorGroups != null) && (this.cursorGroups.size() > 0)) {
				dataValid = true;
				closed = false;
				// set up a listener to notify us when data gets changed in the cursor
				for (CursorGroup cursorGroup : a_cursorGroups) {
					Cursor cursor = cursorGroup.cursor;
					if (cursor != null) {
						cursor.registerContentObserver(selfObserver);
						cursor.registerDataSetObserver(dataSetObserver);
					}
				}
			} else {
				dataValid = false;
				// An empty or null list sends an invalidation and then a change notification.
				notifyDataSetInvalidated();
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (closed) {
			return 0;
		}
		int count = 0;
		if (dataValid && (cursorGroups != null)) {
			for (CursorGroup cursorGroup : cursorGroups) {
				count += cursorGroup.getCount();
			}
		}
		return count;

	}

	@Override
	public Object getItem(int position) {
		return getCursorItem(position);
	}

	/**
	 * An IllegalStateException from a cursor rebuilds all groups through buildCursorGroups and
	 * retries once, unless paused. A second failure, or one while paused, propagates to the caller.
	 */
	public final AdapterItem getCursorItem(int position) {
		AdapterItem item = null;
		try {
			// A stale cursor throws IllegalStateException here. The groups are then rebuilt, and
			// the lookup is retried once.
			item = findItem(position);
		} catch (IllegalStateException e) {
			if (paused) {
				throw e;
			}
			changeCursorGroups(buildCursorGroups());
			// TODO: ContentObserver 가 계속 deliverSelfNotifications > false 여야 하나 ?
			item = findItem(position);
		}
		return item;
	}

	private AdapterItem findItem(int position) {
		if (closed) {
			return null;
		}
		AdapterItem item = null;
		if (dataValid && (cursorGroups != null)) {
			int offset = 0;
			int nextOffset = 0;
			for (CursorGroup cursorGroup : cursorGroups) {
				nextOffset += cursorGroup.getCount();
				// With group counts 3 and 5, position 4 passes the first group (nextOffset 3) and
				// lands in the second, where cursorPosition is 4 - 3 = 1.
				if (nextOffset > position) {
					int cursorPosition = position - offset;
					final Object[] placeholders = cursorGroup.getPlaceholders();
					// The group's first rows are its placeholders, and the item carries the
					// placeholder object as its extra.
					if (placeholders != null && cursorPosition < placeholders.length) {
						item = new AdapterItem(cursorGroup.groupId, cursorGroup.cursor, placeholders[cursorPosition]);
						break;
					} else if (cursorGroup.cursor != null) {
						if (cursorGroup.extraItems == null) {
							// With no extras, cursor row = cursorPosition minus the placeholder
							// count, and the item at the end carries the moved cursor.
							cursorGroup.cursor.moveToPosition(cursorPosition - placeholders.length);
						} else if (cursorGroup.hasExtraItems) {
							// addExtraItem puts the extras before the cursor rows. With 1
							// placeholder and 2 extras, positions 1–2 are extras and position 3 is
							// cursor row 0.
							if (cursorPosition - placeholders.length - cursorGroup.extraItems.size() < 0) {
								item = new AdapterItem(cursorGroup.groupId, cursorGroup.extraItems.get(cursorPosition - placeholders.length));
								break;
							} else {
								cursorGroup.cursor.moveToPosition(cursorPosition - placeholders.length
										- (cursorGroup.extraItems != null ? cursorGroup.extraItems.size() : 0));
							}
						} else if (cursorGroup.extraItems != null && !cursorGroup.hasExtraItems
								&& cursorPosition < cursorGroup.getCount() - cursorGroup.extraItems.size()) {
							cursorGroup.cursor.moveToPosition(cursorPosition - placeholders.length);
						} else {
							int extraItemPos = cursorGroup.getCount() - 1 - cursorPosition;
							item = new AdapterItem(cursorGroup.groupId, cursorGroup.extraItems.get(extraItemPos));
							break;
						}
					} else if (cursorGroup.extraItems != null) {
						// A group without a cursor lists its extras right after the placeholders.
						item = new AdapterItem(cursorGroup.groupId, cursorGroup.extraItems.get(cursorPosition - placeholders.length));
						break;
					}
					// This is reached after a cursor move, or for the empty row of a null-cursor
					// group, whose item has a null cursor.
					item = new AdapterItem(cursorGroup.groupId, cursorGroup.cursor, null);
					break;
				}
				offset = nextOffset;
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, or 0 when the data is invalid, the position lies past all
		// groups, or moveToPosition fails. Placeholder and non-cursor rows count as found.
		boolean success = false;
		if (dataValid) {
			int offset = 0;
			int nextOffset = 0;
			for (CursorGroup cursorGroup : cursorGroups) {
				nextOffset += cursorGroup.getCount();
				if (nextOffset > position) {
					int cursorPosition = position - offset;
					Object[] placeholders = cursorGroup.getPlaceholders();
					if (placeholders != null && cursorPosition < placeholders.length) {
						success = true;
						break;
					} else if (cursorGroup.cursor == null || (cursorPosition - placeholders.length) >= cursorGroup.cursor.getCount()) {
						success = true;
						break;
					} else {
						success = cursorGroup.cursor.moveToPosition(cursorPosition - placeholders.length);
					}
					break;
				}
				offset = nextOffset;
			}
		}
		return success ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (closed) {
			return convertView;
		}
		try {
			View view = convertView;
			if (view == null) {
				// newView runs only without a recycled view, and bindView runs every time. If
				// binding throws CursorIndexOutOfBoundsException, the view passed in is returned,
				// which may be null.
				view = newView(context, position, parent);
			}
			bindView(view, context, position);
			convertView = view;
		} catch (CursorIndexOutOfBoundsException exception) {
		}
		return convertView;
	}

	public abstract View newView(Context context, int position, ViewGroup parent);

	public abstract void bindView(View view, Context context, int position);

	public final void closeCursors() {
		if (cursorGroups != null) {
			for (CursorGroup cursorGroup : cursorGroups) {
				final Cursor cursor = cursorGroup.cursor;
				// Observers are removed only from open cursors. Close runs in finally, so it is
				// attempted even if unregistering fails.
				if (cursor != null && !cursor.isClosed()) {
					try {
						cursor.unregisterContentObserver(selfObserver);
						cursor.unregisterDataSetObserver(dataSetObserver);
					} catch (Exception e) {
						Log.w("MultiCursorAdapter", "failed Cursor.unregisterContentObjserver or Cursor.unregisterDataSetObserver.", e);
					} finally {
						try {
							cursor.close();
						} catch (Exception e) {
							Log.w("MultiCursorAdapter", "failed close cursor.", e);
						}
					}
				}
			}
			cursorGroups.clear();
		}
		// closed is set even when there were no groups, so a later getCount returns 0 until groups
		// are set again.
		closed = true;
	}

	public final boolean isClosed() {
		return closed;
	}

	public final List<CursorGroup> getCursorGroups() {
		return cursorGroups;
	}

	protected abstract List<CursorGroup> buildCursorGroups();

	public final void pause() {
		paused = true;
	}

	public final boolean isPaused() {
		return paused;
	}

	/**
	 * When {@link #autoRequery} is set, a content change requeries the cursors to get new items.
	 */
	public final void setAutoRequery(boolean autoRequery) {
		this.autoRequery = autoRequery;
	}

	public final void onContentChanged() {
		// Each open cursor is requeried, and a single change is notified if any was requeried. Any
		// exception rebuilds the groups through buildCursorGroups.
		if (autoRequery && !closed && !paused) {
			try {
				boolean requeried = false;
				for (CursorGroup cursorGroup : cursorGroups) {
					if (cursorGroup.cursor != null && !cursorGroup.cursor.isClosed()) {
						cursorGroup.cursor.requery();
						requeried = true;
					}
				}
				if (requeried) {
					notifyDataSetChanged();
				}
			} catch (Exception e) {
				changeCursorGroups(buildCursorGroups());
			}
		}
	}
}
