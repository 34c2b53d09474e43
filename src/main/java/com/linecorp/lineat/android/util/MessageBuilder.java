/*
 * Collects Message fields and builds an android.os.Message for the handler given at construction.
 * Setters and reset return the builder for chaining. reset restores every field to its initial
 * value, so one builder can be reused for several messages. build takes a Message from the system
 * pool and copies the fields into it.
 */
package com.linecorp.lineat.android.util;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

public final class MessageBuilder {
    private final Handler handler;
    private int what;
    private int arg1;
    private int arg2;
    private Object obj;
    private Bundle data;
    private Handler target;
    private boolean async;
    private Runnable callback;
    private Messenger replyTo;

    public MessageBuilder(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param what    ハンドラが識別するための任意の定数を指定する。
     */
    public MessageBuilder setWhat(int what) {
        this.what = what;
        return this;
    }

    /**
     * ビルダーの各フィールドをデフォルト値にリセットする。
     */
    public MessageBuilder reset() {
        this.what = 0;
        this.arg1 = 0;
        this.arg2 = 0;
        this.obj = null;
        this.data = null;
        this.target = null;
        this.async = false;
        this.callback = null;
        this.replyTo = null;
        return this;
    }

    /**
     * Static helper that sets arg1 to 1 and arg2 to 0 on the given builder and leaves every other
     * field as it is.
     */
    public static MessageBuilder setDefaultArgs(MessageBuilder builder) {
        builder.arg1 = 1;
        builder.arg2 = 0;
        return builder;
    }

    public Message build() {
        Message msg;
        // With a callback, the obtained message runs that Runnable when handled. If that obtain
        // returns null, a plain message for the handler is used instead.
        if (callback != null) {
            msg = Message.obtain(handler, callback);
            if (msg == null) {
                msg = Message.obtain(handler);
            }
        } else {
            msg = Message.obtain(handler);
        }
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // setAsynchronous is public only from API 22, so older devices keep the default
        // synchronous message.
        if (Build.VERSION.SDK_INT >= 22) {
            msg.setAsynchronous(async);
        }
        // data, target and replyTo are written only when non-null; otherwise the obtained message
        // keeps its own value.
        if (data != null) {
            msg.setData(data);
        }
        if (target != null) {
            // A non-null target replaces the handler that was passed to obtain.
            msg.setTarget(target);
        }
        if (replyTo != null) {
            msg.replyTo = replyTo;
        }
        return msg;
    }
}
