package jp.quatenex.line.android.model;

/**
 * One inline icon as it stands in message text. An emoji is its own code point. A package icon
 * is written as BEL, one code point packing package id (bits 8-15) and version (bits 0-7), one
 * code point for the icon id, its plain-text alternative, and a closing BEL.
 */
public class StickonData extends SticonKey {
    public final SticonType type;
    public final int version;
    public final int stickerId;
    public final String compound;
    public final String content;

    private StickonData(SticonType type, int packageId, int version, int stickerId, String compound, String content) {
        super(packageId, version, stickerId);
        this.type = type;
        this.version = version;
        this.stickerId = stickerId;
        this.compound = compound;
        this.content = content;
    }

    public static StickonData fromCodePoint(int codePoint) {
        return new StickonData(SticonType.EMOJI, 0, 0, codePoint, null, new String(Character.toChars(codePoint)));
    }

    public static StickonData create(int packageId, int version, int stickerId, String compound) {
        StringBuilder text = new StringBuilder();
        text.append('\u0007');
        text.appendCodePoint((packageId << 8) | version);
        text.appendCodePoint(stickerId);
        if (compound != null) {
            text.append(compound);
        }
        text.append('\u0007');
        return new StickonData(SticonType.STICON, packageId, version, stickerId, compound, text.toString());
    }

    public String getText() {
        return content;
    }

    public String getSticonText() {
        return content;
    }

    /**
     * The text shown where the icon cannot be drawn.
     */
    public String getPlainText() {
        return type == SticonType.EMOJI ? content : (compound != null ? compound : "");
    }
}
