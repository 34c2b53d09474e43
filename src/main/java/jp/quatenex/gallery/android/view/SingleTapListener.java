package jp.quatenex.gallery.android.view;

public interface SingleTapListener extends OnSingleTapConfirmedListener {
}
