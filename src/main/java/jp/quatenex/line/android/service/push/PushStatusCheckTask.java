package jp.quatenex.line.android.service.push;

import android.content.Context;

import unnamed.PushServiceController;

final class PushStatusCheckTask implements Runnable {
    final SystemBroadcastReceiver receiver;
    final Context context;

    PushStatusCheckTask(SystemBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        PushStatus status = PushUtils.getStatus(context);
        // A null status, or any status other than OK, leaves the controller untouched; only OK
        // triggers a refresh.
        if (status != null && status.equals(PushStatus.OK)) {
            PushServiceController controller = PushServiceController.getInstance();
            controller.refresh();
        }
    }
}
