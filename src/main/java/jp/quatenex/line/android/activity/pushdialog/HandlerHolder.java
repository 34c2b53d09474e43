/*
 * Wraps the Handler that SendCallback posts send results to; the field is checked for null before
 * each post.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.os.Handler;

public final class HandlerHolder
{
    Handler handler;

    HandlerHolder(Handler handler)
    {
        this.handler = handler;
    }
}
