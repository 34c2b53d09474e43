/*
 * Answers whether a value is in the set of registered contacts, which the constructor starts
 * loading from the database on a background executor. lookup replies at once when the value is
 * present or loading has ended, and otherwise queues a DelayedContactCheck that waits for
 * loadedLatch. Each answer goes through notifyResult, which calls the callback directly on the
 * main thread or posts a CallbackNotifier to it.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class RegisteredContactChecker
{
    /**
     * Set by ContactSetLoader when loading ends, even after a failure; lookup uses it to decide
     * between answering not found and deferring.
     */
    boolean ready;

    // 登録済連絡先ロードタスクの終了時にカウントダウンされます.
    final CountDownLatch loadedLatch;

    // 登録済連絡先セットです.
    final Set knownContacts;

    // DB アクセス等, あまり速くない処理の別スレッドへの切り出しに使います.
    private final Executor executor;

    // 登録済連絡先を DB より読込みます.
    private final Runnable loaderTask;

    private Handler handler;

    public RegisteredContactChecker()
    {
        ready = false;
        loadedLatch = new CountDownLatch(1);
        knownContacts = Collections.synchronizedSet(new HashSet());

        loaderTask = new ContactSetLoader(this);
        executor = ExecutorFactory.createCachedThreadPool();
        executor.execute(loaderTask);
    }

    /**
     * LINEの登録済連絡先であるかの調べます.
     *
     * @param target
     * 調べる連絡先
     * @param callback
     * 調べ終わった時の結果通知コールバック
     *
     * @return
     * 調べ終えるまでに時間がかかる場合true
     */
    public final boolean lookup(String target, ResultCallback callback)
    {
        boolean ret = false;

        if (callback != null)
        {
            // A hit is answered at once; a miss counts as not found only after loading ended, and
            // is otherwise deferred with true returned.
            if (knownContacts.contains(target))
            {
                notifyResult(target, callback, true);
            }
            else if (ready)
            {
                notifyResult(target, callback, false);
            }
            else
            {
                executor.execute(new DelayedContactCheck(this, target, callback));
                ret = true;
            }
        }

        return ret;
    }


    /**
     * 調べた結果に基づいてcallback関数に結果を返します.
     *
     * @param target
     * 通知対象のID
     * @param callback
     * 通知対象のコールバック関数
     * @param found
     * 登録済か否か
     */
    final boolean notifyResult(String target, ResultCallback callback, boolean found)
    {
        boolean ret = false;

        // A null target or callback gets no call and false; true means the callback already ran on
        // this main thread, false after a post means it runs later.
        if (target != null && callback != null)
        {
            // 必要に応じてスレッド間の受け渡しをします.
            if (Looper.getMainLooper() == Looper.myLooper())
            {
                if (callback != null)
                {
                    callback.onResult(target, found);
                }

                ret = true;
            }
            else
            {
                if (handler == null)
                {
                    handler = new Handler(Looper.getMainLooper());
                }

                handler.post(new CallbackNotifier(target, callback, found));
            }
        }

        return ret;
    }
}
