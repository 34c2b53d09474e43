/*
 * Sticker kinds built from two flags, animation and sound, each with a string code and a numeric
 * id equal to its position. A kind can be looked up from the flags, from a position index or from
 * a code, and every lookup falls back to NONE instead of returning null.
 */
package jp.quatenex.line.android.common.access;

import unnamed.StringUtils;

public enum StickerType
{
	NONE("", 0), ANIMATION_TYPE("A", 1), SOUND_TYPE("S", 2), ANIMATION_SOUND_TYPE("AS", 3);

	private String code;
	private int typeId;

	public static StickerType fromFlags(boolean animated, boolean sound)
	{
		// The combined case must be tested first; otherwise animated plus sound would return
		// ANIMATION_TYPE.
		if ((animated) && (sound))
			return ANIMATION_SOUND_TYPE;
		if (animated)
			return ANIMATION_TYPE;
		if (sound) {
			return SOUND_TYPE;
		}
		return NONE;
	}

	public static StickerType fromIndex(int typeIndex)
	{
		StickerType[] types = values();
		// StickerInfo parcels the ordinal, which this maps back: 2 gives SOUND_TYPE, while -1 or 4
		// give NONE.
		if ((typeIndex >= 0) && (typeIndex < types.length)) {
			return types[typeIndex];
		}
		return NONE;
	}
	public static StickerType fromCode(String code) {
		// An empty code gives NONE before any comparison. Matches are exact and case-sensitive, so
		// "as" also gives NONE.
		if (StringUtils.isEmpty(code)) {
			return NONE;
		}
		if (ANIMATION_TYPE.code.equals(code))
			return ANIMATION_TYPE;
		if (SOUND_TYPE.code.equals(code))
			return SOUND_TYPE;
		if (ANIMATION_SOUND_TYPE.code.equals(code)) {
			return ANIMATION_SOUND_TYPE;
		}
		return NONE;
	}

	public final boolean isAnimated() {
		// Only the two animated kinds return true; every other kind falls out of the switch and
		// returns false.
		switch (this) {
		case ANIMATION_SOUND_TYPE:
		case ANIMATION_TYPE:
			return true;
		}
		return false;
	}

	public final boolean hasSound()
	{
		switch (this) {
		case ANIMATION_SOUND_TYPE:
		case SOUND_TYPE:
			return true;
		}
		return false;
	}

	public final String getCode() {
		return this.code;
	}

	public final int getTypeId() {
		return this.typeId;
	}

	private StickerType(String code, int typeId) {
		this.code = code;
		this.typeId = typeId;
	}
}
