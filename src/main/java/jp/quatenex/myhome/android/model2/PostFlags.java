package jp.quatenex.myhome.android.model2;

import java.io.Serializable;
import java.util.List;

public class PostFlags implements Serializable {
    public boolean allowEdit;
    public boolean allowLike;
    public boolean allowComment;
    public boolean allowRecall;
    public boolean allowShare;
    public boolean allowFriendRequest;
    public boolean enableCommentApproval;
    public AudienceType likePermission;
    public AudienceType commentPermission;
    public AudienceType readType;
    public List<Long> readGids;
    public boolean copyable;
    public boolean enabled;
    public boolean restricted;
}
