/*
 * Value key for a queued task, made of an int type and an optional string. equals and hashCode
 * cover both, so equal keys built by separate calls merge in BackgroundTaskQueue. The fixed
 * constants carry no string. The factories build keys of type 4, 8 and 12 from a string, a
 * four-part composite or a file's absolute path.
 */
package unnamed;

import java.io.File;

/**
 * タスクのキー．
 */
public final class TaskKey {

	public static final TaskKey TYPE_1 = new TaskKey(1);
	public static final TaskKey TYPE_2 = new TaskKey(2);
	public static final TaskKey TYPE_3 = new TaskKey(3);
	public static final TaskKey TYPE_7 = new TaskKey(7);
	public static final TaskKey TYPE_9 = new TaskKey(9);
	public static final TaskKey TYPE_13 = new TaskKey(13);
	public static final TaskKey TYPE_14 = new TaskKey(14);
	public static final TaskKey TYPE_15 = new TaskKey(15);
	public static final TaskKey TYPE_16 = new TaskKey(16);
	private final int type;
	private final String value;

	public static final TaskKey fromString(String s) {
		return new TaskKey(4, s);
	}

	public static final TaskKey fromCompositeKey(long one, SyncCategory two, String three, SyncAction oupt) {
		// Joins the parts with commas. For example, id 42, name "abc" and the category and action
		// values give "42,<category>,abc,<action>". A null category or action throws
		// NullPointerException.
		return new TaskKey(8, one + "," + two.getValue() + "," + three + "," + oupt.getValue());
	}

	public static final TaskKey fromFile(File f) {
		// Two File objects with the same absolute path give equal keys.
		return new TaskKey(12, f.getAbsolutePath());
	}

	/**
	 * コンストラクタ1．
	 */
	private TaskKey(int type, String value) {
		this.type = type;
		this.value = value;
	}

	/**
	 * コンストラクタ2．
	 */
	private TaskKey(int type) {
		this(type, null);
	}

	@Override
	public final int hashCode() {
		int prime = 31;
		int result = 1;

		result = prime * result + type;

		// A null value hashes as 0. For example, TYPE_1 gives 31 * (31 + 1) + 0 = 992.
		result = prime * result + (value == null ? 0 : value.hashCode());

		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		TaskKey other = (TaskKey) obj;
		if (type != other.type) {
			return false;
		}

		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}

		return true;
	}
}
