package com.linecorp.lineat.android.service.tune;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.linecorp.lineat.android.LineAtApplicationHolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.frr;
import unnamed.fsx;
import unnamed.gjf;
import unnamed.gjx;
import unnamed.glc;
import unnamed.grz;
import unnamed.gtc;
import unnamed.gts;

/**
 * Shares one binding to LineAtTuneService among all callers; bindCount counts the connect streams
 * that are still open.
 */
public final class TuneServiceConnection implements ServiceConnection {
    private static final long TIMEOUT_MILLIS = 5000L;
    public static final Companion Companion = new Companion((byte) 0);

    private final AtomicInteger bindCount = new AtomicInteger(0);
    private final gts<ILineAtTuneService, ILineAtTuneService> connectionSubject = gtc.h();

    /**
     * Binding and unbinding both use the application context, so they match no matter which screen
     * called connect.
     */
    private static Context getAppContext() {
        Context applicationContext = LineAtApplicationHolder.getLineAtApplication().getApplicationContext();
        fsx.a(applicationContext, "lineAtApplication.applicationContext");
        return applicationContext;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        connectionSubject.a(LineAtTuneServiceStub.asInterface(binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Null marks a lost connection. Connect streams drop it and keep waiting for a new service
        // or the timeout.
        connectionSubject.a((ILineAtTuneService) null);
    }

    /**
     * Binds the service on the first call and emits the connected service, or fails after the timeout.
     * The binding is released again when the returned stream finishes.
     */
    public static gjf connect(TuneServiceConnection instance) {
        long timeout = TIMEOUT_MILLIS;
        // Only the first caller binds. Later callers reuse the binding but still add one to the
        // count, which release must undo.
        if (instance.bindCount.getAndIncrement() == 0) {
            TunePlaceholder placeholder = LineAtTuneService.Companion;
            Context context = getAppContext();
            ServiceConnection connection = (ServiceConnection) instance;
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running.
            context.bindService(new Intent(context, LineAtTuneService.class), connection, 1);
        }
        return grz.a(instance.connectionSubject.a((glc) NonNullFilter.INSTANCE).b((glc) NonNullUnwrapper.INSTANCE).b(timeout, TimeUnit.MILLISECONDS).a((gjx) SubscribeMapper.INSTANCE), (frr) new ReleaseAction(instance));
    }

    public final void release() {
        // Unbinds only when the count drops to zero or below, that is when no connect stream is
        // left open.
        if (bindCount.decrementAndGet() <= 0) {
            try {
                getAppContext().unbindService((ServiceConnection) this);
            } catch (Exception e) {
            }
        }
    }
}
