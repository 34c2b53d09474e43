/*
 * Lists the JSON field names a transition action may carry; ActionParams reads them through
 * toString.
 */
package jp.quatenex.line.android.model;

/**
 * Actionフレーム上でのパラメータ名を示す、Transition Action用の Enum
 */
public enum TransitionParam implements ParamKey
{
    NEXTSCENE("nextScene");

    private String value;

    private TransitionParam(String param)
    {
        this.value = param;
    }

    @Override
    public final String toString()
    {
        return value;
    }
}
