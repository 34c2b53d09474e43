package jp.quatenex.line.android.common.view;

/**
 * Told when the user toggles a screen's overlay, or when its visibility is set.
 */
public interface OverlayToggleListener {
    void onOverlayToggle();

    void onOverlayVisibilityChanged(boolean visible);
}
