package unnamed;

import android.database.Cursor;

/**
 * CursorGroup 에서 참조하는 {@link Cursor} 인스턴스와 해당 {@link Cursor}의 현재 목록 번호를 고려하여 같이 리턴하기 위한 목적으로 만들어진
 * 클래스
 * 
 */
public final class AdapterItem {

	private final Cursor cursor;
	private final Object value;

	private final int groupId;
	private final boolean hasExtra;
	private final Object extra;

	/**
	 * Used for cursor rows and placeholders. value stays null, and hasExtra is true only when a
	 * placeholder object is passed.
	 */
	AdapterItem(int groupId, Cursor cursor, Object extra) {
		this.groupId = groupId;
		this.cursor = cursor;
		this.value = null;
		this.hasExtra = extra != null;
		this.extra = extra;
	}

	/**
	 * Used for extra items: there is no cursor, value holds the item, and hasExtra is false.
	 */
	AdapterItem(int groupId, Object extraItem) {
		this.groupId = groupId;
		this.cursor = null;
		this.value = extraItem;
		this.hasExtra = false;
		this.extra = null;
	}

	public final int getGroupId() {
		return groupId;
	}

	public final Cursor getCursor() {
		return cursor;
	}

	public final boolean hasExtra() {
		return hasExtra;
	}

	public final Object getValue() {
		return value;
	}
}
