/*
 * Controls the account drawer: it opens the drawer, refreshes the account list whenever the drawer
 * opens, handles the logout and refresh buttons, and passes every DrawerLayout callback on to
 * extra listeners. The account list and the profile header are delegated to
 * LineAtDrawerController2 and LineAtDrawerProfileHelper. The list controller shares the
 * logoutInProgress flag with this class. destroy() must be the last call, because it releases both
 * helpers, detaches from the layout and unbinds the views.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.common.view.header.Header;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.util.ScreenEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ConnectivityTracker;
import unnamed.DialogUtils;
import unnamed.DrawerAction;
import unnamed.DrawerActionEvent;
import unnamed.LineAtOptions;
import unnamed.LineAtOptionsBuilder;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleLift;
import unnamed.ServiceLocator;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import unnamed.UiEvent;

public class LineAtDrawerController implements DrawerLayout.DrawerListener, View.OnClickListener {
    /**
     * Owns the account list UI. It receives the shared logout flag and a DrawerClosingListener
     * bound to this controller.
     */
    final LineAtDrawerController2 accountListController;

    @Bind({R.id.lineat_drawer_layout})
    DrawerLayout drawerLayout;
    final Handler handler;
    /**
     * Guards the logout button. compareAndSet sets it when a logout starts, and it is reset when
     * there is no connection or the logout chain errors.
     */
    private final AtomicBoolean logoutInProgress;
    private final LineAtDrawerProfileHelper profileHelper;
    /**
     * Options passed to every account fetch, built once with enable().
     */
    private LineAtOptions requestConfig = new LineAtOptionsBuilder().enable().build();
    /**
     * Created lazily by the first addDrawerListener and synchronized, because callbacks copy it
     * while iterating. Null means there are no extra listeners.
     */
    private List<DrawerLayout.DrawerListener> listeners;

    public LineAtDrawerController(View view, Header header) {
        // Must come first, because it fills drawerLayout, which the next lines use.
        ButterKnife.bind(this, view);
        this.handler = new Handler(Looper.getMainLooper());
        this.drawerLayout.setDrawerListener(this);
        view.findViewById(R.id.lineat_layout_account_item_logout).setOnClickListener(this);
        view.findViewById(R.id.lineat_btn_refresh_account_list).setOnClickListener(this);
        this.logoutInProgress = new AtomicBoolean(false);
        this.accountListController = new LineAtDrawerController2(view, this.logoutInProgress, header, new DrawerClosingListener(this));
        this.profileHelper = new LineAtDrawerProfileHelper(view);
    }

    public final void openDrawer() {
        // Opening only when the drawer is closed keeps the AccountList screen log to one entry per
        // real open.
        if (!this.drawerLayout.isDrawerOpen(android.support.v4.view.GravityCompat.START)) {
            this.drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
            ServiceLocator.getBjrBo().logScreen("AccountList");
        }
    }

    public final void destroy() {
        this.accountListController.release();
        this.profileHelper.release();
        // Detaching before unbinding stops further drawer callbacks from reaching a released
        // controller.
        this.drawerLayout.setDrawerListener(null);
        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
        ButterKnife.unbind(this);
    }

    private void refreshAccountList() {
        ServiceLocator.getAccountBo().fetchAccounts(this.requestConfig).subscribe(new ErrorCallback(this));
        ServiceLocator.getBjrBo().logEvent(UiEvent.ACCOUNTLIST_TAP_REFRESHLIST);
    }

    public final void addDrawerListener(DrawerLayout.DrawerListener listener) {
        if (this.listeners == null) {
            this.listeners = Collections.synchronizedList(new ArrayList());
        }
        // Removing first means that adding the same listener again moves it to the end instead of
        // registering it twice.
        this.listeners.remove(listener);
        this.listeners.add(listener);
    }

    @Override
    public final void onDrawerSlide(View view, float f) {
        if (this.listeners == null) {
            return;
        }
        // Iterating over a copy lets a listener add or remove listeners during the callback. Each
        // listener's exception is swallowed, so one failure does not stop the rest.
        for (DrawerLayout.DrawerListener listener : new ArrayList<>(this.listeners)) {
            if (listener != null) {
                try {
                    listener.onDrawerSlide(view, f);
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        ScreenEvent.SCREEN_ACCOUNT_LIST_EVENT.send();
        // Every open fetches the accounts again, so the list is current whenever the drawer is
        // shown.
        refreshAccountList();
        if (this.listeners == null) {
            return;
        }
        for (DrawerLayout.DrawerListener listener : new ArrayList<>(this.listeners)) {
            if (listener != null) {
                try {
                    listener.onDrawerOpened(view);
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        if (this.listeners == null) {
            return;
        }
        for (DrawerLayout.DrawerListener listener : new ArrayList<>(this.listeners)) {
            if (listener != null) {
                try {
                    listener.onDrawerClosed(view);
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public final void onDrawerStateChanged(int i) {
        if (this.listeners == null) {
            return;
        }
        for (DrawerLayout.DrawerListener listener : new ArrayList<>(this.listeners)) {
            if (listener != null) {
                try {
                    listener.onDrawerStateChanged(i);
                } catch (Exception unused) {
                }
            }
        }
    }

    public final void refresh() {
        refreshAccountList();
    }

    @Override
    public void onClick(View view) {
        String.format("button clicked(%s)", view);
        switch (view.getId()) {
            case R.id.lineat_layout_account_item_logout:
                // Only a click made while no logout is running gets through. For example, on a
                // double tap the first tap sets the flag and the second tap returns here.
                if (!this.logoutInProgress.compareAndSet(false, true)) {
                    String.format("button clicked(%s) ignored...", view);
                    return;
                }
                Activity activity = (Activity) this.drawerLayout.getContext();
                if (!ConnectivityTracker.getInstance().isConnected(activity)) {
                    // Cleared because no logout was started, so the next click can try again.
                    this.logoutInProgress.set(false);
                    DialogUtils.showNetworkErrorDialog(activity, null);
                    return;
                }
                Single build = ResourceObservables.usingResource().withResources(ResourceObservables.combine(DrawerAction.LOGOUT)).build();
                DrawerEventTransformer drawerEventTransformer = new DrawerEventTransformer(this);
                ObjectHelper.requireNonNull(drawerEventTransformer, "onLift is null");
                // Lifted through DrawerEventTransformer and observed on the main thread, so
                // ProfileSwitchConsumer runs there. An error only clears the flag so the user can
                // retry, while success leaves the flag set.
                RxJavaPlugins.onAssembly(new SingleLift(build, drawerEventTransformer)).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new ProfileSwitchConsumer(this, activity)).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LineAtDrawerController.this.logoutInProgress.set(false);
                    }
                });
                // The LOGOUT action event is posted right after subscribing, without waiting for
                // the Single to finish.
                DrawerActionEvent.post(DrawerAction.LOGOUT);
                return;
            case R.id.lineat_btn_refresh_account_list:
                refreshAccountList();
                return;
            default:
                return;
        }
    }
}
