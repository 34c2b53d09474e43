/*
 * Handler the controller creates for its history loader; it turns numbered messages into
 * controller actions. Codes 0 and 4 bind an item, 1 dismisses, 2 records the item index from arg1
 * and notifies listeners, and 3 dismisses only while nothing has been shown.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 条件に応じてプッシュメッセージのハンドリングを制御するクラスです。
 *
 */
final class PushMessageHandler extends Handler {

    final PushDialogController controller;

    PushMessageHandler(PushDialogController arg) {
        this.controller = arg;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 4:
                if (this.controller.historyLoader != null) {
                    // Inactive dialogs bind the first item; active ones bind the saved index if it
                    // is positive, else the item after the current one, e.g. current index 2 binds
                    // 3.
                    if (!this.controller.active) {
                        this.controller.historyLoader.bindItem(0);
                        break;

                    }
                    this.controller.shown = true;
                    if(this.controller.savedIndex > 0 ){
                      this.controller.historyLoader.bindItem(this.controller.savedIndex);
                    } else {
                      this.controller.historyLoader.bindItem(PushState.currentIndex + 1);
                    }
                    
                }
                break;
            case 1:
                this.controller.dismiss();
                break;
            case 2:
                this.controller.shown = true;
                // Index is taken from arg1, then listeners are told to refresh for the new current
                // item.
                PushState.currentIndex = msg.arg1;
                ListenerRegistry.getInstance().broadcast(1301);
                break;
            case 3:
                if (!this.controller.shown) {
                    this.controller.dismiss();
                }
                break;
            default:
        }
    }
}
