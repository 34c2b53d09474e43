/*
 * Fills one int array, indexed by CellPosition ordinal, with case numbers that do not depend on
 * the order in which the constants are declared.
 */
package jp.quatenex.line.android.customview.settings;

// Ordinal lookup table for switches over CellPosition.
final class CellPositionSwitchMap {

    static final int[] $SwitchMap$jp$naver$line$android$customview$settings$CellPosition = new int[CellPosition.values().length];

    static {
        // SINGLE is declared first (ordinal 0) but gets 4, so with the shown order the array reads
        // {4, 1, 2, 3}; a caught NoSuchFieldError skips only its own entry.
        try {
            $SwitchMap$jp$naver$line$android$customview$settings$CellPosition[CellPosition.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$line$android$customview$settings$CellPosition[CellPosition.MIDDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$line$android$customview$settings$CellPosition[CellPosition.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$line$android$customview$settings$CellPosition[CellPosition.SINGLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
