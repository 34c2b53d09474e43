/*
 * Adapts NPushDexManager to the worker's Retriable contract. doWork runs on the worker's
 * background thread and copies the DEX only when the manager reports it as out of date. workDone
 * then turns the worker's result code into one of the manager's listener callbacks.
 */
package jp.quatenex.android.npush.upgrade;

import jp.quatenex.android.npush.common.Logger;

class NPushDexManager$DexUpdatableWork implements NPushUpdatableWorker$Retriable {

    final NPushDexManager dexManager;

    @Override
    public void doWork() {
        if (this.dexManager.isUpdatable()) {
            this.dexManager.dexUpdating();
        } else {
            Logger.d("NPushDexManager.isUpdatable : DEX Update not necessarily, local DEX library is latest");
        }
    }

    @Override
    public void workDone(int _resultCode) {

        // Result codes other than these two constants produce no callback.
        switch (_resultCode) {
            case NPushUpdatableWorker.RESULT_SUCCESS:
                this.dexManager.completeUpdate();
                break;
            case NPushUpdatableWorker.RESULT_FAILED_NETWORK:
                Logger.i("NPushUpgradeManager.ParseXmlRetriableWork failed : network unavailable");
                this.dexManager.failOnNetworkUnavailable();
                break;
        }
    }

    NPushDexManager$DexUpdatableWork(NPushDexManager nPushDexManager) {
        super();
        dexManager = nPushDexManager;
    }
}
