/*
 * Names the single unapproved-message-receivable field, sets its id to 1 in the constructor and
 * indexes the constant by its name string in a static map.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * フィールドの識別子
 */
public enum UnapprovedMessageField {
	/** メッセージ受信可能フラグ(未承認FLG) */
	UNAPPROVED_MESSAGE_RECEIVABLE("unapprovedMessageReceivable");

	private final short id;
	private final String name;

	private static final Map meths = new HashMap();
	static {
		for (UnapprovedMessageField t : EnumSet.allOf(UnapprovedMessageField.class)) {
			meths.put(t.name, t);
		}
	}

	private UnapprovedMessageField(String name) {
		id = 1;
		this.name = name;
	}

}
