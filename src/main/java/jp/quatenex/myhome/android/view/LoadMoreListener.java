package jp.quatenex.myhome.android.view;

public interface LoadMoreListener {
    void onLoadMore();
}
