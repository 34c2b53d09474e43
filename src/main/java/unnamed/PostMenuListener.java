/*
 * Tap and long-press callbacks for a post's menu; the long press returns a boolean.
 */
package unnamed;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

public interface PostMenuListener {
    void onClickMenu(View view, Post post);

    boolean onLongClickMenu(View view, Post post);
}
