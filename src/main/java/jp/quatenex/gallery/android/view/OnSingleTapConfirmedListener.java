package jp.quatenex.gallery.android.view;

public interface OnSingleTapConfirmedListener {
    void onSingleTapConfirmed();
}
