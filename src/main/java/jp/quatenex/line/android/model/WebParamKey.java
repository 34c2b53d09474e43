package jp.quatenex.line.android.model;

public enum WebParamKey implements ParamKey
{
    LINKURI("linkUri");

    private String value;

    private WebParamKey(String param)
    {
        this.value = param;
    }

    @Override
    public final String toString()
    {
        return value;
    }
}
