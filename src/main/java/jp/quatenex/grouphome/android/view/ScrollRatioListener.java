package jp.quatenex.grouphome.android.view;

/**
 * Hears the cover's current height bound and its top bound whenever the bound changes.
 */
public interface ScrollRatioListener {
    void onScrollChanged(int currentHeight, int topHeight);
}
