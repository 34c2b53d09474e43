// Stand-in for the customised pull-to-refresh build's listener told when the pulled header is reset.
// Its one method has OnRefreshListener's name: the app answers both with the same method.
package com.handmark.pulltorefresh.library;

public interface OnResetHeaderListener {
    void onRefresh();
}
