package jp.quatenex.myhome.android.model2;

import java.util.ArrayList;

public class PostList extends ArrayList<Post> {
    public boolean hasMore;
    public boolean truncated;
    public String cursor;
    public Post mergePost;
    public GroupInfo groupInfo;
}
