/*
 * Table indexed by SticonType ordinal: STICON gives 1, EMOTICON gives 2, and every other constant
 * gives 0.
 */
package unnamed;

import jp.quatenex.line.android.model.SticonType;

// Maps SticonType constants to switch case indices
final class StickerTypeSwitch
{
    static final int[] $SwitchMap$jp$naver$line$android$model$SticonType = new int[SticonType.values().length];

    static
    {
        try
        {
            $SwitchMap$jp$naver$line$android$model$SticonType[SticonType.STICON.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$jp$naver$line$android$model$SticonType[SticonType.EMOTICON.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
    }
}
