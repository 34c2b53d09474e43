package jp.quatenex.myhome.android.model2;

import java.io.Serializable;

/**
 * The post a post refers back to: its id and, once loaded, the post itself.
 */
public class ParentRef implements Serializable {
    public String parentId;
    public Post parentPost;
}
