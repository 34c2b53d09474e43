/*
 * AsyncTask that keeps an application reference; its background step does nothing and returns
 * null.
 */
package com.linecorp.lineat.android;

import android.os.AsyncTask;

final class EmptyAsyncTask extends AsyncTask {

    final LineAtApplication application;

    EmptyAsyncTask(LineAtApplication lineatapplication) {
        super();
        application = lineatapplication;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return null;
    }
}
