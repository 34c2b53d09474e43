package jp.quatenex.myhome.android.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the posts bundled into a merged feed item.
 */
public class MergeResult extends ArrayList<Post> {
    public MergeInfo mergeInfo;
    public List<Post> items = new ArrayList<>();
}
