package jp.quatenex.myhome.android.model2;

import java.util.ArrayList;

public class LikeList extends ArrayList<FeedItem> {
    public int totalCount;
    public boolean hasMore;
}
