/*
 * Receives the outcome of post writing. PostWriteMenu passes null when no post came back.
 */
package jp.quatenex.myhome.android.view;

import jp.quatenex.myhome.android.model2.Post;

public interface PostWriteListener {

    void onPostWritten(Post post);
}
