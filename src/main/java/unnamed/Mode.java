package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum whose constants carry integer codes, with a reverse lookup that returns null for unknown
 * codes.
 */
public enum Mode {
	NORMAL(0),
	SIMPLE(1),
	OFF(2),
	;
	final int code;

	Mode(int code) {
		this.code = code;
	}

	public final int getCode() {
		return this.code;
	}

	private static final Map VALUE_MAP;

	static {
		// Each constant is keyed by its boxed code; for example, fromCode(1) returns SIMPLE and
		// fromCode(5) returns null.
		VALUE_MAP = new HashMap();
		Mode[] types = values();
		for (Mode type : types) {
			VALUE_MAP.put(type.code, type);
		}
	}

	public static final Mode fromCode(int code) {
		if (VALUE_MAP.containsKey(code)) {
			return (Mode) VALUE_MAP.get(code);
		}
		return null;
	}
}
