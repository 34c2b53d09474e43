package jp.quatenex.linecafe.android.view;

public interface OnLinkEnteredListener {
    void onLinkEntered(String link);
}
