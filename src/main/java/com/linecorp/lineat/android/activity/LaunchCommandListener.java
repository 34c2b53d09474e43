/*
 * Receives the asynchronous result of loading pending launch commands and passes the resulting
 * PriorityQueue to the LaunchCommandExecutor given at construction. A failed load is logged
 * through NeloLogger instead.
 */
package com.linecorp.lineat.android.activity;

import java.util.PriorityQueue;

import jp.quatenex.line.android.dexinterface.nelo2.NeloLogger;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LaunchCommandExecutor;
import unnamed.LineAtException;
import unnamed.ObservableResult;
import unnamed.ResultCallback;

/**
 * LineAt 런치 커맨드를 처리하기 위한 리스너입니다.
 *
 */
final class LaunchCommandListener<RES> implements ResultCallback {
    final LaunchCommandExecutor callback;

    @Override
    public final void onResult(ObservableResult res, Object obj, LineAtException payload) {
        PriorityQueue priorityQueue = (PriorityQueue) obj;
        // When an error is present, no commands are executed and only the error is logged.
        if (payload != null) {
            NeloLogger.error((Throwable) payload, "ERROR.LineAtLaunchActivity", "error occurred from loading an unhandled launch command.", "LineAtFutureListener in LineAtLaunchActivity.onNewAction()");
            return;
        }
        LaunchCommandExecutor launchCommandExecutor = this.callback;
        // Throws if the result is null, so a successful callback must carry a queue.
        Intrinsics.checkExpressionValueIsNotNull(priorityQueue, "result");
        launchCommandExecutor.executeLaunchCommands(priorityQueue);
    }

    LaunchCommandListener(LaunchCommandExecutor launchCommandExecutor) {
        this.callback = launchCommandExecutor;
    }
}
