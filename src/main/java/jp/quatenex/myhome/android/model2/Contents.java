package jp.quatenex.myhome.android.model2;

import java.io.Serializable;
import java.util.List;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model.Location2;

public class Contents extends BaseModel implements Serializable {
    public String text;
    public LinkedText systemMessage;
    public List<BaseContent> photos;
    public List<BaseContent> videos;
    public List<AttachmentItem> stickers;
    public Location2 location;
    public Post sharedPost;
    public ContentType2 type;
    public ActionTarget link;

    public boolean isValid() {
        return (text != null && text.trim().length() > 0) || (photos != null && !photos.isEmpty()) || (videos != null && !videos.isEmpty())
                || (stickers != null && !stickers.isEmpty()) || location != null || sharedPost != null;
    }
}
