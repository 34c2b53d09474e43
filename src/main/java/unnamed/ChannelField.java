/*
 * Identifies the five channel fields, pairing each with a short field number from 1 to 5 and its
 * name string, and indexes the constants by that name.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * フィールドの識別子
 */
public enum ChannelField {
	/** チャンネルID */
	CHANNEL_ID((short) 1, "channelId"),
	/** 名前 */
	NAME((short) 2, "name"),
	/** 通知受信可否 */
	NOTIFICATION_RECEIVABLE((short) 3, "notificationReceivable"),
	/** メッセージ受信可否 */
	MESSAGE_RECEIVABLE((short) 4, "messageReceivable"),
	/** デフォルト表示有無 */
	SHOW_DEFAULT((short) 5, "showDefault");

	private final short id;
	private final String name;

	/**
	 * Keyed by each constant's name string and filled once when the enum class initializes.
	 */
	private static final Map meths = new HashMap();
	static {
		for (ChannelField t : EnumSet.allOf(ChannelField.class)) {
			meths.put(t.name, t);
		}
	}

	private ChannelField(short id, String name) {
		this.id = id;
		this.name = name;
	}

}
