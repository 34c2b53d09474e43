/*
 * Callbacks for the outcome of a DEX upgrade run started by NPushDexManager.
 */
package jp.quatenex.android.npush.upgrade;

public interface NPushDexManager$OnUpdateListener {
    void onUpdateComplete();
    void onFailedNetworkUnavailable();
}
