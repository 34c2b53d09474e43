package jp.quatenex.grouphome.android.view;

/**
 * Hears the height left below header, cover and tab at each measure.
 */
public interface OffsetChangeListener {
    void onOffsetChanged(int offset);
}
