/*
 * Collects OBS request parameters as string pairs through chained setters that return this,
 * starting with "ver" = "1.0". The same map is rendered as JSON, as an unencoded query string, or
 * in part through buildOidQuery, getContentType and getObjectType. Because it is a HashMap, the
 * order of the pairs in the output is not fixed.
 */
package jp.quatenex.line.android.obs.net;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.common.access.OBSCopyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.StringUtils;

public final class ObsParams
{
    private boolean ready = false;
    private Map params = new HashMap();

    public ObsParams()
    {
        params.put("ver", "1.0");
    }

    public final boolean isReady()
    {
        return ready;
    }

    public final ObsParams setVersion(String val)
    {
        params.put("ver", val);
        return this;
    }

    public final ObsParams setUserId(String val)
    {
        params.put("userid", val);
        return this;
    }

    public final ObsParams setObjectId(String oid)
    {
        params.put("oid", oid);
        return this;
    }

    public final ObsParams setName(String val)
    {
        params.put("name", val);
        return this;
    }

    public final ObsParams setType(ObjectType type)
    {
        // Stored as type.toString(), the form that getContentType and getObjectType compare
        // against.
        params.put("type", type.toString());
        return this;
    }

    public final ObsParams setLanguage(String val)
    {
        params.put("lang", val);
        return this;
    }

    public final ObsParams setQuality(int val)
    {
        params.put("quality", String.valueOf(val));
        return this;
    }

    public final ObsParams setRange(long offset, long total)
    {
        // Example: offset 200 and total 1000 give "bytes 200-999/1000".
        StringBuilder sb = new StringBuilder();
        sb.append("bytes ").append(offset).append("-")
                .append(total - 1L).append("/").append(total);
        params.put("range", sb.toString());
        return this;
    }

    public final ObsParams setSceneTime()
    {
        params.put("scenetime", "0");
        return this;
    }

    public final ObsParams setToMid(String val)
    {
        params.put("tomid", val);
        return this;
    }

    public final ObsParams setRequestSeq(String val)
    {
        // oid is overwritten with the literal "reqseq"; buildOidQuery then also adds the reqseq
        // and tomid values.
        params.put("oid", "reqseq");
        params.put("reqseq", val);
        return this;
    }

    public final ObsParams setAudioLength(long val)
    {
        params.put("audlen", String.valueOf(val));
        return this;
    }

    public final ObsParams setDeviceInfo()
    {
        // modelName and userAgent are fixed strings; only networkType and applicationVersion
        // depend on the device.
        params.put("modelName", "android");

        Application appInfo = ApplicationHolder.getApplication();
        // 1 and any unlisted value report WiFi; 0 reports 3G.
        switch (NetworkUtils.getActiveNetworkType(appInfo.getApplicationContext())) {
        case 1:
            params.put("networkType", "WiFi");
            break;
        case 0:
            params.put("networkType", "3G");
            break;
        default:
            params.put("networkType", "WiFi");
        }

        try
        {
            // If the package lookup fails, applicationVersion is left out and the error is only
            // printed.
            params.put("applicationVersion", appInfo.getPackageManager().getPackageInfo(appInfo.getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        params.put("userAgent", "obs");

        return this;
    }

    public final JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        // An entry that JSONObject rejects is printed and skipped, and the others are still added.
        for (Iterator localIterator = params.entrySet().iterator(); localIterator.hasNext(); ) { Map.Entry entry = (Map.Entry)localIterator.next();
            try {
                json.put((String)entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public final String toQueryString()
    {
        StringBuilder sb = new StringBuilder();
        int i = 1;
        Iterator localIterator = params.entrySet().iterator();

        while (localIterator.hasNext())
        {
            // i is 1 only before the first pair, so "&" goes between pairs, e.g. "ver=1.0&oid=x".
            // Keys and values are not URL-encoded, and a null value is written as "null".
            if (i == 0)
                sb.append("&");
            Map.Entry entry = (Map.Entry)localIterator.next();
            sb.append((String)entry.getKey()).append("=").append((String)entry.getValue());
            i = 0;
        }

        return sb.toString();
    }

    public final Map getParams()
    {
        // Returns the live map, so changes made through it appear in every later rendering.
        return params;
    }

    public final String getContentType()
    {
        // A missing or unrecognized type gives an empty string.
        String val = (String)params.get("type");
        if (val == null)
            return "";
        if (ObjectType.OBJECTTYPE_IMAGE.toString().equals(val))
            return "image/jpeg";
        if (ObjectType.OBJECTTYPE_VIDEO.toString().equals(val))
            return "video/mp4";
        if (ObjectType.OBJECTTYPE_AUDIO.toString().equals(val))
            return "audio/mp3";
        return "";
    }

    public final ObjectType getObjectType()
    {
        return ObjectType.fromString((String)params.get("type"));
    }

    public final String buildOidQuery()
    {
        StringBuilder sb = new StringBuilder();

        // A missing oid is written as "oid=null". Example: after setRequestSeq("5") and
        // setToMid("m") the result is "oid=reqseq&reqseq=5&tomid=m", with "tomid=null" if no tomid
        // was set.
        sb.append("oid=").append((String)params.get("oid"));

        if (StringUtils.isNotEmpty((String)params.get("reqseq")))
        {
            sb.append("&");
            sb.append("reqseq=").append((String)params.get("reqseq"));
            sb.append("&");
            sb.append("tomid=").append((String)params.get("tomid"));
        }

        return sb.toString();
    }

    /**
     * With oid "x", image size requested, a LINE source with object id "y" and no params, the
     * result is "oid=x&requestImageSize=yes&copyFrom=/os/m/y". Without an oid, requestImageSize is
     * ignored.
     */
    public static String buildCopyFromUrl(OBSCopyInfo copyInfoList, ObsParams obsParams, String validatedOid, boolean requestImageSize)
    {
        StringBuilder buf = new StringBuilder(128);
        if (validatedOid != null)
        {
            buf.append("oid").append('=').append(validatedOid);
            buf.append('&');
            if (requestImageSize)
            {
                buf.append("requestImageSize").append('=').append("yes");
                buf.append('&');
            }
        }

        buf.append("copyFrom").append('=');
        // Every service type other than OBSServiceType.LINE uses the "/os/h/" prefix.
        String copyFrom = copyInfoList.serviceType == OBSServiceType.LINE ? "/os/m/" : "/os/h/";
        buf.append(copyFrom).append(copyInfoList.id);

        if (obsParams != null)
        {
            // The params' own query follows, including their "ver" and any "oid" pair, so oid may
            // appear twice.
            buf.append('&');
            buf.append(obsParams.toQueryString());
        }

        return buf.toString();
    }
}
