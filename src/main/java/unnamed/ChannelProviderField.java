/*
 * Thrift field identifier for ChannelProvider's single field, NAME. Its id is fixed at 1, matching
 * the wire field id, and the constant is indexed by its name.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * フィールドの識別子
 */
public enum ChannelProviderField implements org.apache.thrift.TFieldIdEnum {
	/** 名前 */
	NAME("name");

	private final short id;
	private final String name;

	private static final Map meths = new HashMap();
	static {
		for (ChannelProviderField t : EnumSet.allOf(ChannelProviderField.class)) {
			meths.put(t.name, t);
		}
	}

	public short getThriftFieldId() {
		return id;
	}

	public String getFieldName() {
		return name;
	}

	private ChannelProviderField(String name) {
		id = 1;
		this.name = name;
	}

}
