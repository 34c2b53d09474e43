/*
 * Single no-argument callback for asking a listener to refresh.
 */
package jp.quatenex.grouphome.android.view.post;

public interface PostRefreshListener {
    void onRefresh();
}
