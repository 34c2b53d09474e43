package jp.quatenex.line.android.common.service;

import android.os.Binder;

public abstract class LocalServiceBinder extends Binder
{
    protected abstract LocalService getService();
}
