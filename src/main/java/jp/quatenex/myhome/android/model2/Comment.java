package jp.quatenex.myhome.android.model2;

import java.io.Serializable;
import java.util.List;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.LinkSpan;
import jp.quatenex.myhome.android.model.User;

public class Comment extends BaseModel implements Serializable {
    public int id;
    public String activityExternalId;
    public User writer;
    public long createdTime;
    public String commentText;
    public AttachmentItem attachment;
    public boolean blind;
    public boolean highlighted;
    public List<LinkSpan> recallInfos;

    public boolean isValid() {
        return writer != null;
    }

    public boolean isByPostWriter(Post post) {
        return writer != null && post.writer != null && writer.mid != null && writer.mid.equals(post.writer.mid);
    }
}
