package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link MultiCursorAdapter}에서 사용할 {@link Cursor} 를 래핑한 클래스
 * <p>
 * 여러개의 Cursor를 하나의 item 리스트로 취급해야 할 때 필요하다.
 * </p>
 * 
 */
public class CursorGroup {

	final Cursor cursor;
	final int groupId;
	private Object[] placeholders;
	private boolean showPlaceholders;
	/**
	 * Shared sentinel for the placeholder slots. It keeps every slot non-null, so placeholder
	 * items always report hasExtra true.
	 */
	private static final Object NULL_PLACEHOLDER = new Object();
	boolean hasExtraItems;
	List<Object> extraItems;
	private boolean hideEmpty = false;

	/**
	 * {@link CursorGroup} 에서 보여져야하는 placeholder 갯수 지정
	 * 
	 * @param groupId
	 *            {@link #cursor} 에 해당하는 id
	 * @param cursor
	 *            사용할 {@link Cursor} 객체
	 * @param spaceHolderCount
	 *            Placeholder 갯수
	 */
	public CursorGroup(int groupId, Cursor cursor, int spaceHolderCount) {
		// A negative spaceHolderCount throws NegativeArraySizeException.
		this.showPlaceholders = true;
		this.groupId = groupId;
		this.cursor = cursor;
		this.placeholders = new Object[spaceHolderCount];
		for (int i = 0; i < placeholders.length; i++) {
			placeholders[i] = NULL_PLACEHOLDER;
		}
	}

	/**
	 * {@link CursorGroup} constructor with a single placeholder
	 * 
	 * @param groupId
	 *            {@link #cursor} 에 해당하는 id
	 * @param cursor
	 *            사용할 {@link Cursor} 객체
	 * @param showPlaceholder
	 *            false 이면 항목이 있을 때 placeholder 만 센다
	 */
	public CursorGroup(int groupId, Cursor cursor, boolean showPlaceholder) {
		this(groupId, cursor, 1);
		this.showPlaceholders = showPlaceholder;
	}

	public Object[] getPlaceholders() {
		return placeholders;
	}

	public final void setExtraItems(List<Object> extraItems) {
		this.extraItems = extraItems;
	}

	public final List<Object> getExtraItems() {
		return extraItems;
	}

	/**
	 * Makes findItem place the extras before the cursor rows. setExtraItems alone leaves them
	 * after the rows.
	 */
	public final void addExtraItem(Object object) {
		hasExtraItems = true;
		if (extraItems == null) {
			extraItems = new ArrayList<Object>();
		}
		extraItems.add(object);
	}

	public final boolean containsExtraItem(Object object) {
		return extraItems != null ? extraItems.contains(object) : false;
	}

	/**
	 * hasExtraItems stays true even when the list becomes empty.
	 */
	public final void removeExtraItem(Object object) {
		if (extraItems != null) {
			extraItems.remove(object);
		}
	}

	public final void setHideEmpty(boolean hideEmpty) {
		this.hideEmpty = hideEmpty;
	}

	public final int getGroupId() {
		return groupId;
	}

	/**
	 * Placeholders count only when the group has at least one row. With 2 placeholders, 3 rows and
	 * 1 extra, the count is 6 with showPlaceholders and 2 without. A null cursor with no extras
	 * counts one empty row unless hideEmpty is set.
	 */
	public int getCount() {
		int count = 0;
		if (cursor != null) {
			count += cursor.getCount();
			count += (extraItems != null ? extraItems.size() : 0);
		} else {
			if (extraItems != null) {
				count += extraItems.size();
			} else if (!hideEmpty) {
				// cursor is null and no 'extraItems' exist,
				// so count one empty row.
				count++;
			}
		}
		if (count > 0 && placeholders != null) {
			if (showPlaceholders) {
				count += placeholders.length;
			} else {
				count = placeholders.length;
			}
		}
		return count;
	}

}
