/*
 * Runs on the service's looper thread. Each message triggers one blocking sync, then stopSelf with
 * the message's start id, which stops the service only if no newer start has arrived.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SyncServiceHandler extends Handler
{
    final PrivacyGroupSyncService service;

    public SyncServiceHandler(PrivacyGroupSyncService service, Looper serviceLooper)
    {
        super(serviceLooper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        Object intent = msg.obj;
        PrivacyGroupSyncService.syncPrivacyGroups();
        service.stopSelf(msg.arg1);
    }
}
