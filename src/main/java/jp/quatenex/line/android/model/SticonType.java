package jp.quatenex.line.android.model;

/**
 * Kinds of inline text icons.
 */
public enum SticonType {
    STICON,
    EMOTICON,
    EMOJI
}
