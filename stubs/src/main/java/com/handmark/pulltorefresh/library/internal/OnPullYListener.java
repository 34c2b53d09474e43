// Stand-in for the customised pull-to-refresh build's listener told how far the header is pulled.
// Its one method has OnRefreshListener's name: the app answers both with the same method.
package com.handmark.pulltorefresh.library.internal;

public interface OnPullYListener {
    void onRefresh();
}
