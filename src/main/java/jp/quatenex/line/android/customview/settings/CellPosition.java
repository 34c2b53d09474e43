package jp.quatenex.line.android.customview.settings;

/**
 * Position of a cell within its group; SINGLE has ordinal 0.
 */
public enum CellPosition {
    
    /** 単独セル */
    SINGLE,

    /** 先頭セル */
    TOP,

    /** 中間セル */
    MIDDLE,

    /** 末セル */
    BOTTOM
}
