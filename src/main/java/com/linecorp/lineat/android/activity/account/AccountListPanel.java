/*
 * Shows the account list inside the drawer and turns taps on an account row or on the footer into
 * an account switch or a create-account launch. onAccountUpdated builds the adapter once and calls
 * scheduleRefresh. scheduleRefresh posts a delayed message whose handling requests the account
 * list with accountListCallback attached. A MESSAGE_LOAD_LIST message that holds an AccountCursor
 * is then loaded into the adapter. The busy flag is shared with the owning drawer controller so
 * that only one account action starts at a time. After release the list view is null, so
 * ActivityProvider yields no activity.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityFutureCallback;
import com.linecorp.lineat.android.view.adapter.AccountSelectListener;
import com.linecorp.lineat.android.view.adapter.LineAtDrawerAccountListAdapter;
import com.linecorp.lineat.android.view.adapter.ScrollStateListener;

import jp.quatenex.line.android.common.view.header.Header;
import unnamed.AccountCursor;
import unnamed.AppContext;
import unnamed.NetworkUtils;
import unnamed.CommonDialogs;
import unnamed.MyProfile;
import unnamed.LineAtTaskListener;

final class AccountListPanel implements Handler.Callback, View.OnClickListener, AccountUpdateListener,
        AccountSelectListener {

    //----------------------------------------
    // Message Constants
    //----------------------------------------

    private static final int MESSAGE_LOAD_LIST = 0;

    /**
     * Handled by requesting the account list. scheduleRefresh keeps at most one of these pending.
     */
    private static final int MESSAGE_LOAD_MY_PROFILE = 1;

    //----------------------------------------
    // Members
    //----------------------------------------

    private final AtomicBoolean busy;

    /**
     * Bound to the looper of the constructing thread, so list loading and refresh requests run on
     * that thread.
     */
    final Handler handler;

    /**
     * The last profile pushed through onAccountUpdated. onAccountSelected compares tapped mids
     * against it.
     */
    private MyProfile account;

    ActivityProvider activityProvider = new ActivityProvider(this);

    /**
     * Built with MESSAGE_LOAD_LIST as its message code and activityProvider as its host.
     * handleMessage expects that code to carry an AccountCursor.
     */
    private final LineAtTaskListener accountListCallback = new ActivityFutureCallback(this.activityProvider,
            "login.activity.LineAtDrawerController.AccountList", "getAccountList", MESSAGE_LOAD_LIST, 0);

    ListView listView;

    private LineAtDrawerAccountListAdapter adapter;

    //----------------------------------------
    // Constructors
    //----------------------------------------

    /**
     * AccountListPanel constructor.</p>
     *
     * @param rootView
     * @param busy
     */
    AccountListPanel(final View rootView, final AtomicBoolean busy) {
        // The footer is inflated and wired even when the list view is missing, so its click
        // listener is always set.
        this.listView = (ListView) rootView.findViewById(R.id.drawer_account_list);
        final LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View footer = inflater.inflate(R.layout.drawer_account_list_footer_layout, null);

        if (this.listView != null) {
            // The footer is added as not selectable and tagged with a fixed data object, so it
            // does not act as an account row.
            this.listView.addFooterView(footer, "footer-create-account", false);
        }

        footer.findViewById(R.id.drawer_account_list_creator).setOnClickListener(this);

        this.busy = busy;

        // Requires a thread with a Looper. Messages come back to handleMessage on that thread.
        this.handler = new Handler(Looper.myLooper(), this);
    }

    //----------------------------------------
    // Methods
    //----------------------------------------

    /**
     * 해당 객체가 가지고 있는 리소스를 해제합니다.
     */
    final void release() {
        // Detaching the adapter and listeners first keeps the list from calling back into a
        // cleared adapter. Nulling listView also makes ActivityProvider return no activity and no
        // handler.
        if (this.listView != null) {
            this.listView.setAdapter(null);
            this.listView.setOnItemClickListener(null);
            this.listView.setOnScrollListener(null);
            this.listView = null;
        }
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter = null;
        }
        this.account = null;
    }

    @Override
    public final void onAccountUpdated(final MyProfile account) {
        this.account = account;
        if (this.listView != null) {
            // The adapter is created only on the first update, so the mid it receives comes from
            // that first profile. Later updates only refresh account and schedule a reload.
            if (this.adapter == null) {
                final ScrollStateListener scrollListener = new ScrollStateListener();
                this.adapter = new LineAtDrawerAccountListAdapter(this.listView.getContext(), scrollListener, this.account
                        .getMid(), (Header) this.listView.getRootView().findViewById(R.id.header));
                this.adapter.setSelectListener(this);
                this.listView.setOnItemClickListener(this.adapter);
                this.listView.setOnScrollListener(scrollListener);
                this.listView.setAdapter(this.adapter);
            }
        }

        // Runs even after release. The request still goes out, but its host then reports no
        // activity.
        scheduleRefresh();
    }

    final void scheduleRefresh() {
        // Coalesces bursts: three updates within one second still produce a single list request
        // about 1000 ms after the first.
        if (!this.handler.hasMessages(MESSAGE_LOAD_MY_PROFILE)) {
            this.handler.sendEmptyMessageDelayed(MESSAGE_LOAD_MY_PROFILE, 1000l);
        }
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        boolean result = false;
        switch (msg.what) {
            case MESSAGE_LOAD_LIST: {
                result = true;
                // A null object, a Throwable or any other non-cursor object leaves the list
                // unchanged.
                if (msg.obj == null || !(msg.obj instanceof AccountCursor)) {
                    // TODO 리스트 로딩 에러 대응
                    if (msg.obj != null && msg.obj instanceof Throwable) {
                        final Object e = msg.obj;
                    }
                } else {
                    final AccountCursor accountList = (AccountCursor) msg.obj;
                    if (this.adapter != null) {
                        this.adapter.loadFromCursor(accountList);
                    }
                    // The cursor is closed whether or not an adapter exists to read it.
                    accountList.close();
                }
                break;
            }
            case MESSAGE_LOAD_MY_PROFILE: {
                result = true;
                // Starts a fresh account-list request on every refresh, with the same callback
                // instance attached each time.
                AppContext.getAccountService().getAccountList().addListener(this.accountListCallback);
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            // 새로운 계정 생성
            case R.id.drawer_account_list_creator: {
                // Acts only if no other account action holds the flag. Every path that does not
                // leave the screen resets it.
                if (this.busy.compareAndSet(false, true)) {
                    final Activity activity = this.activityProvider.getActivity();
                    if (activity == null) {
                        // With no live activity, for example after release or while finishing,
                        // nothing can be launched.
                        this.busy.set(false);
                    } else if (!NetworkUtils.isNetworkConnected(activity)) {
                        this.busy.set(false);
                        CommonDialogs.showNetworkErrorDialog(activity, null);
                    } else {
                        // On success busy stays set, since this activity finishes and no second
                        // tap should start another launch.
                        LineAtLaunchActivity.startCreateAccount(activity);
                        activity.finish();
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onAccountSelected(String mid) {
        if (this.busy.compareAndSet(false, true)) {
            // Tapping the account already shown only releases the flag. TextUtils.equals also
            // treats two null mids as equal.
            if (this.account != null && TextUtils.equals(this.account.getMid(), mid)) {
                this.busy.set(false);
            } else {
                final Activity activity = this.activityProvider.getActivity();
                if (activity == null) {
                    this.busy.set(false);
                } else if (!NetworkUtils.isNetworkConnected(activity)) {
                    this.busy.set(false);
                    CommonDialogs.showNetworkErrorDialog(activity, null);
                } else {
                    LineAtLaunchActivity.startSwitchingProcess(activity, mid);
                    activity.finish();
                }
            }
        }
    }

}
