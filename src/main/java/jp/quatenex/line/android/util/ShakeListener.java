package jp.quatenex.line.android.util;

public interface ShakeListener {
    void onShake();
}
