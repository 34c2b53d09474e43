package jp.quatenex.myhome.android.model2;

import java.util.ArrayList;
import java.util.List;

public class MergeResult {
    public MergeInfo mergeInfo;
    public List<Post> items = new ArrayList<>();

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
