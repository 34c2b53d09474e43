package jp.quatenex.line.android.util;

/**
 * Told of one user action (a tap on a touch area).
 */
public interface ActionListener {
    void onAction();
}
