/*
 * A notification list dialog with a single static instance, which is guarded by the class lock.
 * onCreate builds the views and starts loading through NotiCenterTask on a background pool. The
 * tasks come back through runOnUiThread, which goes through the host activity and is dropped once
 * that activity is cleared. Per-dialog state (in-flight requests, loading, flag and the pending
 * item) is guarded by lock. onDismissed runs from dismissInstance, or from onStop while loading,
 * and marks items read, saves them, updates the badge and clears the timeline bundle cache.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import jp.quatenex.line.android.activity.main.MainHeaderController;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.myhome.android.activity.timeline.TimelineBundleCache;
import jp.quatenex.myhome.android.model.NotificationItem;

public final class NotiCenterDialog extends Dialog implements View.OnClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    /**
     * Read and written only under the NotiCenterDialog.class lock.
     */
    private static NotiCenterDialog instance;
    /**
     * Created lazily by NotiCenterTask so that every error toast reuses one helper.
     */
    static volatile ToastHelper cachedToast;
    public static final ExceptionLogger LOG = new ExceptionLogger("NotiCenter", LogLevel.VERBOSE);
    /**
     * Volatile because background tasks read it through runOnUiThread. onDismissed sets it to
     * null, and UI posts are dropped from then on.
     */
    volatile Activity activity;
    View emptyView;
    private View[] panels;
    PullToRefreshListView listView;
    TimelineAdapter adapter;
    /**
     * Every NotiCenterTask returns at once while this is false, and onStop and onDismissed clear
     * it under lock.
     */
    volatile boolean loading;
    /**
     * When set, cached notices (action 4 with refresh false) are not applied.
     */
    boolean flag;
    /**
     * NotiCenterTask starts a new latest or older-page request only while the matching field is
     * null, so each kind has at most one in flight.
     */
    ApiCall latestRequest;
    ApiCall moreRequest;
    TextView detailView;
    TextView messageView;
    Button retryButton;
    /**
     * Id of an item opened from the list. onActivityReturn acts on it when it is above 0 and then
     * resets it together with pendingBundleKey.
     */
    long pendingItemId;
    String pendingBundleKey;
    Object lock = new Object();

    /**
     * dismissInstance closes the tracked dialog if there is one. If dismiss throws, or the dialog
     * is not showing, onDismissed is called directly so the read marks and badge still update.
     * instance is set to null on every path where it was set.
     */
    private static void dismissInstance() {
        synchronized (NotiCenterDialog.class) {
            if (instance != null) {
                if (instance.isShowing()) {
                    try {
                        instance.dismiss();
                    } catch (final Exception e) {
                        LOG.warn("dismissNotiCenter()", e);
                        if (instance != null) {
                            instance.onDismissed();
                        }
                    }
                } else {
                    instance.onDismissed();
                }
                instance = null;
            }
        }
    }

    public static void onActivityReturn(Activity act) {
        NotiCenterDialog dialog = null;
        synchronized (NotiCenterDialog.class) {
            // Only the dialog attached to the returning activity is handled, and the class lock is
            // released before the work below.
            if (instance != null && instance.activity == act) {
                dialog = instance;
            }
        }

        if (dialog != null) {
            synchronized (dialog.lock) {
                // The item is removed only when the cached server result says the post was deleted
                // or blinded. The pending marker is cleared whether or not a bundle was found.
                if (0L < dialog.pendingItemId) {
                    Bundle bundle = TimelineBundleCache.getInstance().getBundles().get(dialog.pendingBundleKey);
                    if (bundle != null) {
                        switch (ApiErrorCode.fromCode(bundle.getInt("serverResult"))) {
                        case DELETED_POST:
                        case BLINDED_POST:
                            if (dialog.adapter.removeItemById(dialog.pendingItemId)) {
                                NoticeCenterHelper.setNotices(dialog.adapter.getItems());
                                dialog.updateEmptyState();
                            }
                            break;
                        default:
                            break;
                        }
                    }
                    dialog.pendingItemId = 0L;
                    dialog.pendingBundleKey = null;
                }
            }

            // Visible rows recompute the time text each row shows when the activity returns.
            if (dialog.listView.getVisibility() == View.VISIBLE) {
                ListView list = dialog.listView.getRefreshableView();
                int last = list.getChildCount();
                for (int i = 0; i < last; i++) {
                    View v = list.getChildAt(i);
                    if (v.getTag() instanceof PostItemView) {
                        PostItemView view = (PostItemView) v.getTag();
                        view.updateTimeView();
                    }
                }
            }
        }

    }

    protected NotiCenterDialog() {
        super(null);
    }

    @Override
    public final void onBackPressed() {
        // Cancels and clears both requests, so a later load is free to start new ones.
        synchronized (lock) {
            if (latestRequest != null) {
                latestRequest.cancel();
                latestRequest = null;
            }
            if (moreRequest != null) {
                moreRequest.cancel();
                moreRequest = null;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_header_back_button:
                onBackPressed();
                break;
            case R.id.error_retry_button:
                // Action 2 with ERROR_RETRY asks the server for the latest notices again.
                runInBackground(new NotiCenterTask(this, 2, LoadType.ERROR_RETRY));
                return;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The activity is read first because dismissInstance can clear it through onDismissed. The
        // activity's options menu then opens in place of the dialog's.
        Activity a = this.activity;
        dismissInstance();
        if (a != null) {
            a.openOptionsMenu();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        Activity a = this.activity;
        dismissInstance();
        if (a != null) {
            a.openOptionsMenu();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh reloads the latest notices with reason PULL_DOWN.
        runInBackground(new NotiCenterTask(this, 2, LoadType.PULL_DOWN));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);
        ThemeManager.applyViewType(findViewById(R.id.main_header), ThemeKey.NOTI_CENTER2);
        this.listView = (PullToRefreshListView) findViewById(R.id.notice_listview);
        this.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        this.listView.setOnRefreshListener(this);
        this.listView.setShowIndicator(false);
        // The same adapter also recycles rows as the list's RecyclerListener.
        this.listView.getRefreshableView().setAdapter(this.adapter);
        this.listView.getRefreshableView().setRecyclerListener(this.adapter);
        this.listView.getRefreshableView().setDivider(null);
        // The list stays hidden until showPanel picks a panel.
        this.listView.setVisibility(View.GONE);
        this.emptyView = findViewById(R.id.empty_layout);
        this.messageView = (TextView) findViewById(R.id.error_message_textview);
        this.detailView = (TextView) findViewById(R.id.error_description_textview);
        this.retryButton = (Button) findViewById(R.id.error_retry_button);
        this.retryButton.setOnClickListener(this);
        // This order fixes the indexes used by showPanel: 0 is the list, 1 the empty-list layout,
        // and 2 the panel that NotiCenterTask fills with error text.
        this.panels = new View[] { this.listView, findViewById(R.id.empty_list_layout), findViewById(2131625165) };
        findViewById(R.id.notice_header_back_button).setOnClickListener(this);
        // Action 0 starts by checking whether the cached notices need a refresh.
        runInBackground(new NotiCenterTask(this, 0));
    }

    @Override
    protected final void onStop() {
        boolean wasLoading = false;
        synchronized (NotiCenterDialog.class) {
            if (instance == this) {
                instance = null;
            }
        }
        // loading is checked again under lock so that only the call that flips it runs
        // onDismissed. If onDismissed already cleared it, nothing runs here.
        if (this.loading) {
            synchronized (this.lock) {
                if (this.loading) {
                    this.loading = false;
                    wasLoading = true;
                }
            }
            if (wasLoading) {
                onDismissed();
            }
        }
        super.onStop();
    }

    final void updateEmptyState() {
        // Zero items shows panel 1. Otherwise the list is shown and its data refreshed.
        if (this.adapter.getSize() == 0) {
            showPanel(1);
        } else {
            showPanel(0);
            this.adapter.notifyDataSetChanged();
        }
    }

    static void runInBackground(Runnable r) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(r);
    }

    final void runOnUiThread(Runnable r) {
        Activity a = this.activity;
        // With no activity the runnable is never run.
        if (a != null) {
            a.runOnUiThread(r);
        }
    }

    /**
     * Exactly one panel is visible for an index from 0 to 2, and any other index hides all three.
     */
    final void showPanel(int index) {
        for (int i = 0; i < this.panels.length; i++) {
            int visibility = i == index ? View.VISIBLE : View.GONE;
            NullSafeViewUtils.setVisibility(this.panels[i], visibility);
        }
    }

    /**
     * Unread items are marked read and saved only if at least one changed. The badge broadcast
     * goes out at most once, since activity is set to null before it is sent. The header button is
     * deselected and the bundle cache that onActivityReturn reads is cleared.
     */
    private void onDismissed() {
        synchronized (this.lock) {
            this.loading = false;
        }
        List list = this.adapter.getItems();
        if (CollectionUtils.isNotEmpty(list)) {
            boolean modified = false;
            for (NotificationItem item : (List<NotificationItem>) list) {
                if (!item.read) {
                    item.read = true;
                    modified = true;
                }
            }

            if (modified) {
                NoticeCenterHelper.setNotices(list);
            }
        }

        Activity a = this.activity;
        if (a != null) {
            this.activity = null;
            BroadcastUtil.sendBroadcast(a, new Intent("jp.quatenex.line.android.common.UPDATE_BADGE_OF_TIMELINE"));
        }

        Header header = MainHeaderController.getInstance().header;
        if (header != null) {
            header.getButton().setSelected(false);
        }

        TimelineBundleCache.getInstance().clear();
    }
}
