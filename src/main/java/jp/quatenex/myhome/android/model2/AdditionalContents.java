package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model.TextContent;
import jp.quatenex.myhome.android.model.Thumbnail;

public class AdditionalContents extends BaseModel implements Serializable {
    public ActionTarget url;
    public LinkedText title;
    public LinkedText main;
    public LinkedText sub;
    public BaseContent obsThumbnail;
    public Thumbnail thumbnail;
    public TextContent textContent;

    /**
     * The object storage thumbnail in the given size, else the plain thumbnail's url; null without either.
     */
    public String getThumbnailUrl(PhotoSize size) {
        if (obsThumbnail != null) {
            return obsThumbnail.getUrl(size);
        }
        return thumbnail == null ? null : thumbnail.url;
    }

    public boolean isValid() {
        return url != null;
    }
}
