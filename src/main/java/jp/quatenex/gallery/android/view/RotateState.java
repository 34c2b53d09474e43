package jp.quatenex.gallery.android.view;

/**
 * Rotation the editor applied to the shown image.
 */
public class RotateState {
    public int degrees;
}
