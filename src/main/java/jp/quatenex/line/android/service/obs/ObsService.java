/*
 * Operations OBSServiceImpl exposes through its binder. Each takes a long id first, and isRunning
 * and registerListener also return a boolean.
 */
package jp.quatenex.line.android.service.obs;

import jp.quatenex.line.android.common.service.LocalService;

public interface ObsService extends LocalService
{
    void startTransfer(long chatId, String bucket, String objectKey, String localPath, ObsListener listener);
    void startRequest(long bucket, String objectKey, ObsCompletionListener listener);
    boolean isRunning(long bucket);
    boolean registerListener(long bucket, ObsListener listener);
    void watchRequest(long bucket, String contentToken, ObsCompletionListener listener);
}
