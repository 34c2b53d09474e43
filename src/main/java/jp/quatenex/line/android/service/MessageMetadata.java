/*
 * Typed accessors over a raw map of message metadata, such as sticker, file and audio fields. Each
 * getter reads one fixed key and parses numbers from strings, falling back to a default when the
 * key is missing or malformed. Each setter stores numbers as their decimal text. The map passed in
 * is kept by reference, so writes through the setters show up in the caller's map and in
 * getParams.
 */
package jp.quatenex.line.android.service;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.access.StickerOption;

import unnamed.EmoticonVersion;
import unnamed.MetadataResult;
import unnamed.MetadataType;

/**
 * メッセージのメタ情報を保持するクラス.
 * 添付されるファイルの属性など.
 */
public final class MessageMetadata
{
    /**
     * Values are expected to be Strings: every getter casts with (String), and the getters without
     * a try block would throw on any other type.
     */
    private final Map params;
    
    public MessageMetadata(Map paramMap)
    {
        if (paramMap == null)
        {
            // A null map becomes an empty, writable HashMap, so the getters return their defaults
            // and the setters still work.
            params = new HashMap();
        }
        else
        {
            params = paramMap;
        }
    }
    
    public final String getDownloadUrl()
    {
        return (String) params.get("DOWNLOAD_URL");
    }

    public final long getStickerId()
    {
        // -1 is returned when STKID is missing, is not a number, or is out of long range, since
        // Long.parseLong(null) also throws and is caught here. The package id and version getters
        // below follow the same rule.
        long l = -1L;
        try
        {
            l = Long.parseLong((String) params.get("STKID"));
        }
        catch (Exception e)
        {
        }
        return l;
    }

    public final void setStickerId(long paramLong)
    {
        params.put("STKID", String.valueOf(paramLong));
    }

    public final long getStickerPackageId()
    {
        long l = -1L;
        try
        {
            l = Long.parseLong((String) params.get("STKPKGID"));
        }
        catch (Exception e)
        {
        }
        return l;
    }

    public final void setStickerPackageId(long paramLong)
    {
        params.put("STKPKGID", String.valueOf(paramLong));
    }

    public final long getStickerVersion()
    {
        long l = -1L;
        try
        {
            l = Long.parseLong((String) params.get("STKVER"));
        }
        catch (Exception e)
        {
        }
        return l;
    }

    public final StickerOption getStickerOption()
    {
        StickerOption localStickerOption;
        // Any exception from the cast or from the lookup falls back to NONE.
        try
        {
            localStickerOption = StickerOption.fromValue((String) params.get("STKOPT"));
        }
        catch (Exception localException)
        {
            localStickerOption = StickerOption.NONE;
        }
        return localStickerOption;
    }

    public final void setStickerOption(StickerOption stickerOption)
    {
        // Null and NONE are never written, so a missing STKOPT key stands for no option, and an
        // already stored value is left in place.
        if ((stickerOption != null) && (stickerOption != StickerOption.NONE))
        {
            params.put("STKOPT", stickerOption.getValue());
        }
    }

    public final void setStickerVersion(long paramLong)
    {
        params.put("STKVER", String.valueOf(paramLong));
    }

    public final String getStickerText()
    {
        return (String) params.get("STKTXT");
    }

    public final String getOrderId()
    {
        return (String) params.get("ORDERID");
    }

    public final String getProductType()
    {
        return (String) params.get("PRDTYPE");
    }

    public final int getMessageTemplate()
    {
        // Template 1 is the default when MSGTPL is absent or cannot be parsed.
        int msgTplNum = 1;
        try
        {
            msgTplNum = Integer.parseInt((String)params.get("MSGTPL"));
        }
        catch (Exception localException)
        {
        }
        return msgTplNum;
    }
    
    public final long getDuration()
    {
        String str = (String)params.get("DURATION");
        // A missing or non-numeric duration reads as 0, the same default used for file size and
        // expiry timestamp below.
        if (str == null)
        {
            return 0;
        }
        try
        {
            long l = Long.parseLong(str);
            return l;
        }
        catch (NumberFormatException localNumberFormatException) {}
        return 0;
    }
    
    public final MetadataResult getResult()
    {
        return MetadataResult.fromValue((String) params.get("RESULT"));
    }
    
    public final MetadataType getType()
    {
        return MetadataType.fromValue((String) params.get("TYPE"));
    }
    
    public final String getPhone()
    {
        return (String) params.get("PHONE");
    }
    
    public final long getAudioLength()
    {
        String str = (String)params.get("AUDLEN");
        if (str == null)
        {
            return 0;
        }
        try
        {
            // The value is stored as a decimal such as "12.0" (see setAudioLength), so it is
            // parsed as a double and truncated toward zero; for example, "12.7" gives 12.
            long l = (long)Double.parseDouble(str);
            return l;
        }
        catch (NumberFormatException localNumberFormatException) {}
        return 0L;
    }
    
    public final void setAudioLength(long paramLong)
    {
        // Written as double text, so 12 becomes "12.0", which matches the parsing in
        // getAudioLength.
        params.put("AUDLEN", String.valueOf((double) paramLong));
    }
    
    public final void setMid(String paramString)
    {
        params.put("mid", paramString);
    }
    
    public final void setDisplayName(String paramString)
    {
        params.put("displayName", paramString);
    }
    
    public final Map getParams()
    {
        return params;
    }

    public final String getFileName()
    {
        return (String) params.get("FILE_NAME");
    }

    public final void setFileName(String paramString)
    {
        params.put("FILE_NAME", paramString);
    }
    
    public final long getFileSize()
    {
        long l = 0L;
        try
        {
            l = Long.parseLong((String) params.get("FILE_SIZE"));
        }
        catch (Exception localException)
        {
        }
        return l;
    }

    public final void setFileSize(long paramLong)
    {
        params.put("FILE_SIZE", String.valueOf(paramLong));
    }

    public final long getFileExpireTimestamp()
    {
        long l = 0L;
        try
        {
            l = Long.parseLong((String) params.get("FILE_EXPIRE_TIMESTAMP"));
        }
        catch (Exception localException)
        {
        }
        return l;
    }

    public final String getRestricted()
    {
        return (String) params.get("RESTRICTED");
    }

    public final void setEmtVersion(EmoticonVersion paramVersion)
    {
        // Only versions above V1 are written; for null or V1, any existing EMTVER value is left
        // unchanged.
        if ((paramVersion != null) && (paramVersion.getVersion() > EmoticonVersion.V1.getVersion()))
        {
            params.put("EMTVER", String.valueOf(paramVersion.getVersion()));
        }
    }
}
