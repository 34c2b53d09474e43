package jp.quatenex.line.android.model;

public enum AppParamKey implements ParamKey
{
    APACKAGENAME("aPackageName"), ALINKURI("aLinkUri"), AINSTALLURL("aInstallUrl");

    private String value;

    private AppParamKey(String param)
    {
        this.value = param;
    }

    @Override
    public final String toString()
    {
        return value;
    }
}
