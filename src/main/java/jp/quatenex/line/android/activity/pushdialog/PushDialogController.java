/*
 * Single shared controller for the push dialog activities: it tracks the visible activity, loads
 * push history, opens the chosen item and tears state down when the last activity goes.
 * attachActivity registers each new activity and finishes any previous one. It then either shows
 * one item for a pending chat id or starts a history load, whose results arrive through
 * PushMessageHandler, which reads active, savedIndex and shown. openCurrentItem and dismiss both
 * end by finishing the activity, and releaseIfLastActivity must balance each counted attach before
 * PushState, PushSender and the listener registry are reset.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.util.KeyboardUtils;

import unnamed.StringUtils;

public class PushDialogController {
    private static PushDialogController instance = null;
    private Activity activity = null;
    private Context context;
    private Handler handler;
    PushHistoryLoader historyLoader;
    /**
     * Number of distinct attaches not yet balanced by releaseIfLastActivity; reaching zero or
     * below triggers the full reset.
     */
    private volatile int activityCount = 0;
    /**
     * True while the dialog is marked active; the handler then binds the saved or the next item
     * instead of the first.
     */
    volatile boolean active = false;
    /**
     * Item index to return to, or -1 when inactive; attachActivity moves it on by one while
     * active.
     */
    volatile int savedIndex = -1;
    /**
     * Set once an item has been bound or selected; message 3 from the loader dismisses only while
     * this is still false.
     */
    volatile boolean shown = false;

    /**
     * Creates the controller on first call under the class lock, with a second check so threads
     * that race here share one instance.
     */
    public static PushDialogController getInstance() {
        if (instance == null) {
            synchronized (PushDialogController.class) {
                if (instance == null) {
                    instance = new PushDialogController();
                }
            }
        }
        return instance;
    }

    final void attachActivity(Activity activity) {
        // Reattaching the same activity does not count twice, e.g. attach A, attach A, attach B
        // gives a count of 2.
        if (this.activity == null || !activity.equals(this.activity)) {
            this.activityCount++;
        }
        // Finish currently visible activity
        if (this.activity != null && !activity.equals(this.activity)) {
            this.activity.finish();
        }
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // A pending chat id outside detail mode skips history loading: an item built from that id
        // alone is shown at index 0 and listeners are told directly.
        if (!PushState.isDetail() && StringUtils.isNotEmpty(PushState.chatId)) {
            PushState.currentIndex = 0;
            PushState.setItems(new PushDialogItem(PushState.chatId), null, null);
            ListenerRegistry.getInstance().broadcast(1301);
            return;
        }
        // While active, each new attach moves the saved index on by one, e.g. 2 becomes 3.
        if (this.active) {
            this.savedIndex++;
        }
        // Handler and loader are made once and kept until releaseIfLastActivity drops them.
        if (this.historyLoader == null) {
            this.handler = new PushMessageHandler(this);
            this.historyLoader = new PushHistoryLoader(this.handler);
        }
        // shown is cleared before each load, so a later message 3 dismisses unless an item gets
        // bound first.
        this.shown = false;
        this.historyLoader.load(this.context);
    }

    final void openCurrentItem() {
        // Notice-center items launch their action URI, other items with a chat id open that chat,
        // and every other case, including a thrown exception or no current item, falls back to the
        // home screen.
        boolean correctlyLaunched = false;
        hideKeyboard();
        PushDialogItem item = PushState.currentItem;
        PushState.setActive(false);
        if (this.activity != null) {
            if (item == null) {
                correctlyLaunched = false;
            } else {
                try {
                    if (item.isNotiCenter()) {
                        String actionUri = item.getActionUri();
                        if (StringUtils.isNotEmpty(actionUri)) {
                            correctlyLaunched = true;
                            Intent intent = LineAtLaunchActivity.createNotificationIntent(this.context, actionUri, item.getMessageId());
                            this.activity.startActivity(intent);
                        } else {
                            correctlyLaunched = false;
                        }
                    } else if (StringUtils.isNotEmpty(item.getChatId())) {
                        ChatHistoryRequest request = ChatHistoryRequest.fromChatId(item.getChatId());
                        // A non-null last text held by the sender is passed on as the chat's input
                        // text.
                        if (PushSender.getInstance().lastText != null) {
                            request.setInputText(PushSender.getInstance().lastText);
                        }

                        request.setFromPush();
                        request.setClearTop();
                        this.activity.startActivity(ChatHistoryActivity.createIntent(this.activity, request));
                        correctlyLaunched = true;
                    } else {
                        correctlyLaunched = false;
                    }
                } catch (Exception e) {
                    correctlyLaunched = false;
                }
            }
            if (!correctlyLaunched) {
                this.activity.startActivity(MainActivity.createHomeIntent(this.activity));
            }
        }
        // dismiss runs even with no attached activity, so the active flags are always cleared.
        dismiss();
    }

    final Context getContext() {
        return this.context;
    }

    final Activity getActivity() {
        return this.activity;
    }

    public final void dismiss() {
        hideKeyboard();
        this.active = false;
        PushState.setActive(false);
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    /**
     * Call once per destroyed activity; returns true only when the count falls to zero or below
     * and all shared state was reset.
     */
    final boolean releaseIfLastActivity() {
        boolean released = false;
        this.activityCount--;
        if (this.activityCount <= 0) {
            this.activity = null;
            if (this.historyLoader != null) {
                this.handler = null;
                this.historyLoader.release();
                this.historyLoader = null;
            }
            ListenerRegistry.getInstance().clear();
            PushSender.getInstance().reset();
            PushState.reset();
            this.active = false;
            released = true;
        }
        return released;
    }

    /**
     * Activating stores the current item's index, or keeps the old saved index when no item is
     * current; deactivating resets it to -1.
     */
    final void setActive(boolean active) {
        this.active = active;
        if (active) {
            PushDialogItem item = PushState.currentItem;
            if (item != null) {
                this.savedIndex = item.index;
                return;
            }
            return;
        }
        this.savedIndex = -1;
    }

    final void showToast(int msgId) {
        // Nothing shows for an empty string or with no activity; 17 is Gravity.CENTER and duration
        // 0 is Toast.LENGTH_SHORT.
        String message = this.context.getString(msgId);
        if (StringUtils.isNotEmpty(message) && this.activity != null) {
            Toast toast = Toast.makeText(this.activity, message, 0);
            if (toast != null) {
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Finishes the sleep-mode dialog activity and returns the sender's last text for the caller;
     * returns null when the current activity is absent or of another type.
     */
    final String closeSleepActivity() {
        String restore = null;
        if (this.activity != null && (this.activity instanceof PushDialogSleepActivity)) {
            restore = PushSender.getInstance().lastText;
            this.activity.finish();
        }
        return restore;
    }

    final void hideKeyboard() {
        if (this.activity != null) {
            KeyboardUtils.hideKeyboard(this.activity);
        }
    }
}
