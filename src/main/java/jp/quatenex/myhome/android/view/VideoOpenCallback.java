/*
 * VideoOpenHandler calls this when the surface does not become ready in time or when loading or
 * preparing the file fails.
 */
package jp.quatenex.myhome.android.view;

public interface VideoOpenCallback {

    void onOpenTimeout();

    void onOpenError();
}
