/*
 * Callback contract with a single method that takes no arguments and returns nothing.
 */
package jp.quatenex.myhome.android.view;

public interface ActionCallback {

    void onAction();
}
