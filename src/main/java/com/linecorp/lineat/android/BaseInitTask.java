/*
 * Task queued by AsyncInitManager that installs the ThreadExceptionHandler with the held context
 * once. It then sets the manager's initialized flag, so repeats skip the install and the
 * crash-reporter task may proceed. The flag is set only after install returns, so an install that
 * throws leaves it false.
 */
package com.linecorp.lineat.android;

import android.content.Context;

import unnamed.AbstractLineAtTask;
import unnamed.ThreadExceptionHandler;

final class BaseInitTask extends AbstractLineAtTask {

    final Context context;
    final AsyncInitManager manager;

    BaseInitTask(AsyncInitManager asyncinitmanager, Context context) {
        super();
        this.manager = asyncinitmanager;
        this.context = context;
    }

    @Override
    protected final Object execute2() {
        if (!manager.initialized) {
            ThreadExceptionHandler threadexceptionhandler = ThreadExceptionHandler.getInstance();
            threadexceptionhandler.install(context);
            manager.initialized = true;
        }
        return null;
    }
}
