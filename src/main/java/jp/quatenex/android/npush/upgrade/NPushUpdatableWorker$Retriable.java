/*
 * A work unit run by NPushUpdatableWorker: doWork runs in the background, and workDone receives
 * the result code on the main thread.
 */
package jp.quatenex.android.npush.upgrade;

public interface NPushUpdatableWorker$Retriable {
    void doWork();

    void workDone(int resultCode);
}
