package jp.quatenex.grouphome.android.view;

public interface OnSelectTabListener {
}
