package jp.quatenex.line.android.service;

import java.util.Map;

import unnamed.VoipResult;
import unnamed.VoipType;

/** The content metadata of a message under the names the send and history code use. */
public final class ServiceMessageSource extends ContentMetadata
{
    public ServiceMessageSource(Map params)
    {
        super(params);
    }

    public final Map getParameters()
    {
        return getMap();
    }

    public final Map getFileParameters()
    {
        return getMap();
    }

    public final Map build()
    {
        return getMap();
    }

    public final Map encode()
    {
        return getMap();
    }

    public final long getStickerPackageVersion()
    {
        return getStickerVersion();
    }

    public final void setStickerPackageVersion(long version)
    {
        setStickerVersion(version);
    }

    public final long getVoipDuration()
    {
        return getDuration();
    }

    public final VoipResult getVoipResult()
    {
        return getResult();
    }

    public final VoipType getVoipType()
    {
        return getType();
    }

    public final String getVoipPhone()
    {
        return getPhone();
    }

    public final String getMid()
    {
        return (String) getMap().get("mid");
    }

    public final String getDisplayName()
    {
        return (String) getMap().get("displayName");
    }

    public final void setContactMid(String mid)
    {
        setMid(mid);
    }

    public final void setContactName(String name)
    {
        setDisplayName(name);
    }
}
