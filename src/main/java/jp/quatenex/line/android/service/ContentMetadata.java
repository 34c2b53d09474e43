/*
 * Wraps an untyped map of message content attributes and offers typed getters and setters over
 * fixed string keys. Numbers are stored as decimal strings and parsed on read. A missing or
 * unparsable value gives a default instead of an exception: -1 for the sticker ids and version, 1
 * for the message template, and 0 for sizes, durations, lengths and the expiry timestamp. Setters
 * write into the same map that getMap returns, and a non-null map passed to the constructor is
 * kept as is rather than copied, so callers holding it see every change.
 */
package jp.quatenex.line.android.service;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.access.SyncStatus;

import unnamed.VoipResult;
import unnamed.EmoticonVersion;
import unnamed.VoipType;

public class ContentMetadata
{
    /**
     * Never null after construction, so every getter can call get without a null check.
     */
    private final Map metadata;

    public ContentMetadata(Map paramMap)
    {
        // A null input gets a fresh empty HashMap, and every getter then falls back to its
        // default.
        if (paramMap == null)
        {
            this.metadata = new HashMap();
            return;
        }
        this.metadata = paramMap;
    }

    public final String getDownloadUrl()
    {
        return (String)this.metadata.get("DOWNLOAD_URL");
    }

    public final long getStickerId()
    {
        try
        {
            // A missing key makes parseLong(null) throw NumberFormatException. The broad catch
            // also covers a ClassCastException from a stored value that is not a String, and both
            // cases fall through to -1.
            long l = Long.parseLong((String)this.metadata.get("STKID"));
            return l;
        }
        catch (Exception localException)
        {
        }
        return -1L;
    }

    public final void setStickerId(long paramLong)
    {
        this.metadata.put("STKID", String.valueOf(paramLong));
    }

    public final long getStickerPackageId()
    {
        try
        {
            long l = Long.parseLong((String)this.metadata.get("STKPKGID"));
            return l;
        }
        catch (Exception localException)
        {
        }
        return -1L;
    }

    public final void setStickerPackageId(long paramLong)
    {
        this.metadata.put("STKPKGID", String.valueOf(paramLong));
    }

    public final long getStickerVersion()
    {
        try
        {
            long l = Long.parseLong((String)this.metadata.get("STKVER"));
            return l;
        }
        catch (Exception localException)
        {
        }
        return -1L;
    }

    public final SyncStatus getStickerOption()
    {
        try
        {
            // Any failure in the lookup, including a stored value that is not a String, falls back
            // to SyncStatus.NONE.
            SyncStatus localSyncStatus = SyncStatus.fromCode((String)this.metadata.get("STKOPT"));
            return localSyncStatus;
        }
        catch (Exception localException)
        {
        }
        return SyncStatus.NONE;
    }

    public final void setStickerOption(SyncStatus paramSyncStatus)
    {
        // Null and NONE are never written. An unset option and a NONE option therefore leave
        // STKOPT absent, and an existing STKOPT value is left unchanged.
        if ((paramSyncStatus == null) || (paramSyncStatus == SyncStatus.NONE))
            return;
        this.metadata.put("STKOPT", paramSyncStatus.getCode());
    }

    public final void setStickerVersion(long paramLong)
    {
        this.metadata.put("STKVER", String.valueOf(paramLong));
    }

    public final String getStickerText()
    {
        return (String)this.metadata.get("STKTXT");
    }

    public final String getOrderId()
    {
        return (String)this.metadata.get("ORDERID");
    }

    public final String getProductType()
    {
        return (String)this.metadata.get("PRDTYPE");
    }

    public final int getMessageTemplate()
    {
        try
        {
            // The default is 1, not -1, when MSGTPL is absent or not an integer.
            int i = Integer.parseInt((String)this.metadata.get("MSGTPL"));
            return i;
        }
        catch (Exception localException)
        {
        }
        return 1;
    }

    public final long getDuration()
    {
        // Only NumberFormatException is caught here, unlike the sticker getters, which catch any
        // Exception.
        String str = (String)this.metadata.get("DURATION");
        long l = 0L;
        if (str != null)
        {
            try
            {
                l = Long.parseLong(str);
            }
            catch (NumberFormatException localNumberFormatException)
            {
            }
        }
        return l;
    }

    public final VoipResult getResult()
    {
        return VoipResult.fromValue((String)this.metadata.get("RESULT"));
    }

    public final VoipType getType()
    {
        return VoipType.fromCode((String)this.metadata.get("TYPE"));
    }

    public final String getPhone()
    {
        return (String)this.metadata.get("PHONE");
    }

    public final long getAudioLength()
    {
        String str = (String)this.metadata.get("AUDLEN");
        long l = 0L;
        if (str != null)
        {
            try
            {
                // The value is parsed as a double and truncated toward zero, so a stored "12.9"
                // reads back as 12.
                l = (long)Double.parseDouble(str);
            }
            catch (NumberFormatException localNumberFormatException)
            {
            }
        }
        return l;
    }

    public final void setAudioLength(long paramLong)
    {
        // Stored in the double format that getAudioLength parses. For example, setAudioLength(12)
        // stores "12.0", which reads back as 12.
        this.metadata.put("AUDLEN", String.valueOf((double)paramLong));
    }

    public final void setMid(String paramString)
    {
        this.metadata.put("mid", paramString);
    }

    public final void setDisplayName(String paramString)
    {
        this.metadata.put("displayName", paramString);
    }

    public final Map getMap()
    {
        return this.metadata;
    }

    public final String getFileName()
    {
        return (String)this.metadata.get("FILE_NAME");
    }

    public final void setFileName(String paramString)
    {
        this.metadata.put("FILE_NAME", paramString);
    }

    public final long getFileSize()
    {
        try
        {
            // Both FILE_SIZE and FILE_EXPIRE_TIMESTAMP default to 0 rather than -1 when absent or
            // unparsable.
            long l = Long.parseLong((String)this.metadata.get("FILE_SIZE"));
            return l;
        }
        catch (Exception localException)
        {
        }
        return 0L;
    }

    public final void setFileSize(long paramLong)
    {
        this.metadata.put("FILE_SIZE", String.valueOf(paramLong));
    }

    public final long getFileExpireTimestamp()
    {
        try
        {
            long l = Long.parseLong((String)this.metadata.get("FILE_EXPIRE_TIMESTAMP"));
            return l;
        }
        catch (Exception localException)
        {
        }
        return 0L;
    }

    public final String getRestricted()
    {
        return (String)this.metadata.get("RESTRICTED");
    }

    public final void setEmoticonVersion(EmoticonVersion paramEmoticonVersion)
    {
        // Only versions whose value is above V1 are written. Null, V1, or anything at or below
        // V1's value adds nothing and leaves any existing EMTVER untouched.
        if ((paramEmoticonVersion == null) || (paramEmoticonVersion.getValue() <= EmoticonVersion.V1.getValue()))
            return;
        this.metadata.put("EMTVER", String.valueOf(paramEmoticonVersion.getValue()));
    }
}
