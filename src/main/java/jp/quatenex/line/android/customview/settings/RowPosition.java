package jp.quatenex.line.android.customview.settings;

/**
 * Position of a row within its group; SINGLE has ordinal 0.
 */
public enum RowPosition {

    /** 単独行 */
    SINGLE,

    /** 先頭行 */
    TOP,

    /** 中間行 */
    MIDDLE,

    /** 末尾行 */
    BOTTOM
}
