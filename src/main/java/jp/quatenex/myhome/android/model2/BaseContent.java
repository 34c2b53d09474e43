package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.PhotoSize;
import unnamed.MyHomeConfig;

public class BaseContent extends BaseModel implements Serializable {
    public ContentType2 type = ContentType2.UNDEFINED;
    public String objectId;
    public String serviceName;
    public String obsNamespace;
    public boolean cdnAllowed;
    public int width;
    public int height;
    public boolean preferCdn;
    public boolean forbiddenSave;
    public String thumbnailType;

    /**
     * The object's download address on the object storage (the CDN when allowed), in the size's
     * thumbnail type, as ObsImageUrlBuilder builds it.
     */
    public String getUrl(PhotoSize size) {
        String base = (cdnAllowed && preferCdn) ? MyHomeConfig.getObsCdnUrl() : MyHomeConfig.getObsUrl();
        return base + "/" + serviceName + "/" + obsNamespace + "/download.nhn?ver=1.0&oid=" + objectId + "&tid=" + size.getSizeUrl();
    }

    public boolean isValid() {
        return objectId != null && objectId.length() > 0;
    }
}
