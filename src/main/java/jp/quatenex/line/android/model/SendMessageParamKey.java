package jp.quatenex.line.android.model;

public enum SendMessageParamKey implements ParamKey
{
    TEXT("text");

    private String value;

    private SendMessageParamKey(String param)
    {
        this.value = param;
    }

    @Override
    public final String toString()
    {
        return value;
    }
}
