/*
 * Handles a queue of pending launch command requests. A non-empty queue is passed to the
 * activity's executeLaunchCommands. updateSplashVisibility runs in every case, including an empty
 * queue, and the function returns null.
 */
package com.linecorp.lineat.android.activity;

import java.util.PriorityQueue;

import kotlin.jvm.functions.Function1;

/**
 * 未処理の起動コマンドリクエストを処理する。
 */
final class PendingCommandHandler implements Function1 {

    /**
     * アクティビティ
     */
    final LineAtLaunchActivity activity;

    /**
     * コンストラクタ。
     *
     * @param activity アクティビティ
     */
    PendingCommandHandler(LineAtLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object pendingCommandObj) {
        PriorityQueue pendingCommands = (PriorityQueue) pendingCommandObj;
        // With an empty queue, executeLaunchCommands is not called and only the splash visibility
        // is updated.
        if (!pendingCommands.isEmpty()) {
            new StringBuilder("[LineAtLaunchActivity.onNewAction()] Unhandled launch command requests are found. requests=").append(pendingCommands);
            this.activity.executeLaunchCommands(pendingCommands);
        }
        LineAtLaunchActivity.updateSplashVisibility(this.activity);
        return null;
    }
}
