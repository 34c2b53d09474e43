package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

import jp.quatenex.myhome.android.model.BaseModel;

import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.Attachment;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model.ShareInfo;
import jp.quatenex.myhome.android.model.TextContent;
import jp.quatenex.myhome.android.model.User;

public class Post extends BaseModel implements Serializable {
    public String postId;
    public String homeId;
    public long appSn;
    public PostStatus status;
    public long createdTime;
    public long updatedTime;
    public User writer;
    public LikeList likes;
    public CommentList comments;
    public Contents contents;
    public PostFlags postFlags;
    public PostInfo audience;
    public PostInfo visibility;
    public GroupInfo group;
    public GroupInfo groupInfo;
    public GroupInfo homeInfo;
    public GroupInfo stats;
    public OfficialHome officialHome;
    public GroupHome groupHome;
    public Panel panel;
    public AdditionalContents additionalContents;
    public Button2 button;
    public LinkedText headLine;
    public TextContent body;
    public ActionTarget urlInfo;
    public Attachment origin;
    public Attachment attachment;
    public FeedItem feedItem;
    public ShareInfo shareInfo;
    public ParentRef parentRef;
    public FeedItem myLikeItem;
    public boolean likeListLoaded;
    public boolean liked;
    public boolean hidden;
    public boolean blocked;
    public int commentCount;
    public int likeCount;
    public int pendingCommentCount;
    public int commentBadgeCount;
    public long sharedToPost;
    public long sharedToTalk;
    public int itemIndex;
    public int baseIndex;
    public int photoScrollX;
    public int stickerScrollX;
    public int photoIndex;
    public int stickerIndex;
    public String pagingKey;
    public String writerMid;
    public String profileImageUrl;

    public boolean hasContent() {
        return contents != null && contents.isValid();
    }

    public boolean isValid() {
        return postId != null && postId.length() > 0;
    }
}
