/*
 * Controls the side drawer: it wires the profile header and account list panel and relays drawer
 * events to registered listeners. Opening the drawer reloads the profile header and requests the
 * user's profile. The DrawerRefreshCallback for that request schedules an account-list refresh and
 * shows any error through showError. A single busy flag is shared with the account list panel so
 * that launching, creating or switching an account starts at most once per tap burst. release must
 * be called to detach the panel, header listeners and drawer listener.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.linecorp.lineat.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.AppContext;
import unnamed.NetworkUtils;
import unnamed.CommonDialogs;
import unnamed.CmsErrorType;
import unnamed.LineAtException;
import unnamed.MyProfile;

/**
 * 사이드바 컨트롤러</p>
 * <p>
 * 계정 변경 및 계정에 대한 정보를 출력하는 화면을 처리하고 그 외 컨텐츠 관련 처리를 위한 드로어 컨트롤러.
 */
public final class DrawerController implements DrawerLayout.DrawerListener, View.OnClickListener,
        AccountUpdateListener {

    //----------------------------------------
    // Members
    //----------------------------------------

    private final DrawerLayout drawer;

    /**
     * Pushes each loaded profile to its listeners: first the account list panel, then this
     * controller.
     */
    private final ProfileHeader profileHeader;

    final AccountListPanel accountListPanel;

    /**
     * Shared with accountListPanel. It is set by whichever account action starts first and cleared
     * only on paths that stay on this screen.
     */
    private final AtomicBoolean busy;

    /**
     * DrawerRefreshCallback posts its error display here, so dialogs are shown on the thread that
     * built the controller.
     */
    final Handler handler = new Handler(Looper.myLooper());

    private MyProfile account;

    private List<DrawerLayout.DrawerListener> listeners;

    //----------------------------------------
    // Constructor
    //----------------------------------------

    public DrawerController(final View rootView) {
        // The root view must contain a DrawerLayout with this id, or the next line throws.
        this.drawer = (DrawerLayout) rootView.findViewById(R.id.limited_drawer);

        this.drawer.setDrawerListener(this);

        rootView.findViewById(R.id.limited_drawer_topmost_panel).setOnClickListener(this);
        // Setting a listener makes the container clickable, so taps on it are consumed even though
        // onClick ignores its id.
        rootView.findViewById(R.id.limited_drawer_container).setOnClickListener(this);

        this.busy = new AtomicBoolean(false);

        // ProfileHeader starts loading in its constructor, but its result is handled on this
        // thread's looper only after this constructor returns, so both listeners below are
        // registered in time.
        this.accountListPanel = new AccountListPanel(rootView, this.busy);
        this.profileHeader = new ProfileHeader(rootView);
        this.profileHeader.addListener(this.accountListPanel);
        this.profileHeader.addListener(this);
    }

    //----------------------------------------
    // Methods
    //----------------------------------------

    /**
     * drawer layout 이 열려 있지 않을때 오픈
     */
    public final void openDrawer() {
        if (!this.drawer.isDrawerOpen(android.support.v4.view.GravityCompat.START)) {
            this.drawer.openDrawer(android.support.v4.view.GravityCompat.START);
        }
    }

    /**
     * 해당 객체가 가지고 있는 리소스를 해제합니다.
     */
    public final void release() {
        // The panel is released first, and then the header drops every listener, so no profile
        // update reaches either afterwards.
        this.accountListPanel.release();

        this.profileHeader.removeListener(this);
        this.profileHeader.reset();

        this.drawer.setDrawerListener(null);

        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
    }

    final void showError(final LineAtException e, final boolean suppressError) {
        // Suppressed errors are dropped except an expired token. DrawerRefreshCallback always
        // suppresses, so after a drawer refresh only SERVER_CMS_TOKEN_EXPIRED produces a dialog.
        if (!suppressError || e.errorType == CmsErrorType.SERVER_CMS_TOKEN_EXPIRED) {
            ErrorDialogs.createErrorDialog(this.drawer.getContext(), e, null);
        }
    }

    @Override
    public final void onAccountUpdated(final MyProfile account) {
        this.account = account;
    }

    //----------------------------------------
    // Methods
    //----------------------------------------

    /**
     * 리스너 등록
     *
     * @param listener
     */
    public final void addDrawerListener(final DrawerLayout.DrawerListener listener) {
        if (this.listeners == null) {
            this.listeners = Collections.synchronizedList(new ArrayList<DrawerLayout.DrawerListener>());
        }
        // Removing before adding keeps each listener at most once and moves a re-registered one to
        // the end of the dispatch order.
        this.listeners.remove(listener);
        this.listeners.add(listener);
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        if (this.listeners != null) {
            // The dispatch loops iterate over a copy, so listeners may add or remove themselves
            // during a callback. Their exceptions are swallowed so one failing listener cannot
            // stop the rest.
            for (final DrawerLayout.DrawerListener listener : new ArrayList<DrawerLayout.DrawerListener>(this.listeners)) {
                if (listener != null) {
                    try {
                        listener.onDrawerSlide(drawerView, slideOffset);
                    } catch (Exception exc) {
                        //do nothing
                    }
                }
            }
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // Both the local profile reload and the server profile request run on each opening. The
        // server response then triggers a delayed account-list refresh.
        this.profileHeader.loadProfile();

        AppContext.getAccountService().loadMyProfile().addListener(new DrawerRefreshCallback(this));

        if (this.listeners != null) {
            for (final DrawerLayout.DrawerListener listener : new ArrayList<DrawerLayout.DrawerListener>(this.listeners)) {
                if (listener != null) {
                    try {
                        listener.onDrawerOpened(drawerView);
                    } catch (Exception exc) {
                        //do nothing
                    }
                }
            }
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        if (this.listeners != null) {
            for (final DrawerLayout.DrawerListener listener : new ArrayList<DrawerLayout.DrawerListener>(this.listeners)) {
                if (listener != null) {
                    try {
                        listener.onDrawerClosed(drawerView);
                    } catch (Exception exc) {
                        //do nothing
                    }
                }
            }
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        if (this.listeners != null) {
            for (final DrawerLayout.DrawerListener listener : new ArrayList<DrawerLayout.DrawerListener>(this.listeners)) {
                if (listener != null) {
                    try {
                        listener.onDrawerStateChanged(newState);
                    } catch (Exception exc) {
                        //do nothing
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.limited_drawer_topmost_panel: {
                // The topmost panel launches the current account. Without a loaded profile or a
                // network connection, the flag is released so the user can tap again.
                if (this.busy.compareAndSet(false, true)) {
                    if (this.account != null) {
                        final Activity activity = (Activity) this.drawer.getContext();
                        if (!NetworkUtils.isNetworkConnected(activity)) {
                            this.busy.set(false);
                            CommonDialogs.showNetworkErrorDialog(activity, null);
                        } else {
                            // busy stays set after a launch request, so repeated taps are ignored
                            // until another path clears it.
                            AppContext.getAccountService().launchAccount(this.account.getMid(), this.drawer.getContext());
                        }
                    } else {
                        this.busy.set(false);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

}
