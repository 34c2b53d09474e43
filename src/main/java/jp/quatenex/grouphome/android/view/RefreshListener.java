package jp.quatenex.grouphome.android.view;

public interface RefreshListener {
    void onRefresh();
}
