/*
 * One Runnable type carries every loading step of the notification dialog, chosen by action. 0
 * checks whether the cache needs a refresh, 1 reads cached notices, 2 starts a server request, 3
 * shows the loading view, 4 applies items and 5 shows an error. Actions 0 to 2 run on the
 * background pool and post 3 and 4 through the dialog's runOnUiThread. 3 to 5 touch views, so they
 * belong on the UI thread. Every action does nothing once the dialog's loading flag is false.
 */
package unnamed;

import jp.quatenex.line.android.R;

import java.util.List;

import jp.quatenex.myhome.android.model.NotificationItem;
import jp.quatenex.myhome.android.view.PeriodViewFactory;
import android.view.View;

final class NotiCenterTask implements Runnable {

    private final int action;
    private Exception error;
    private List items;
    private boolean refresh;
    private boolean hasMore;
    private LoadType reason;
    private final NotiCenterDialog owner;

    /**
     * args depend on action. 1 takes a Boolean hasMore, and 2 a LoadType. 4 takes a List, a
     * Boolean refresh and a LoadType, and 5 an Exception and a LoadType. 0 and 3 take none. Wrong
     * types or too few args throw.
     */
    NotiCenterTask(NotiCenterDialog dialog, int action, Object... args) {
        this.owner = dialog;
        this.action = action;
        switch (action) {
        case 1:
            this.hasMore = (Boolean) args[0];
            break;
        case 2:
            this.reason = (LoadType) args[0];
            break;
        case 4:
            this.items = (List) args[0];
            this.refresh = (Boolean) args[1];
            this.reason = (LoadType) args[2];
            break;
        case 5:
            this.error = (Exception) args[0];
            this.reason = (LoadType) args[1];
            break;
        }
    }

    @Override
    public final void run() {
        if (this.owner.loading) {
            switch (this.action) {
            case 0:
                boolean needsRefresh = NoticeCenterHelper.needsRefresh();
                // Cached notices are posted either way. hasMore is true when no refresh is needed,
                // so even an empty cache is shown in that case.
                NotiCenterDialog.runInBackground(new NotiCenterTask(this.owner, 1, Boolean.valueOf(!needsRefresh)));
                if (!needsRefresh) {
                    break;
                }
                // Reason INIT makes case 2 show the loading view before its request starts.
                this.reason = LoadType.INIT;
                // falls through to load from the server
            case 2:
                synchronized (this.owner.lock) {
                    // The older page starts from the last item's notificationNo. Nothing starts if
                    // a page request is running or the list has no items.
                    if (this.reason == LoadType.READ_MORE) {
                        if (this.owner.moreRequest == null) {
                            NotificationItem last = this.owner.adapter.getLastItem();
                            if (last != null) {
                                long notificationNo = last.notificationNo;
                                this.owner.moreRequest = NotificationApi.fetchNotifications(notificationNo,
                                        new LoadCallback(this.owner, this.reason));
                            }
                        }
                    } else if (this.owner.latestRequest == null) {
                        // INIT and ERROR_RETRY show the loading view first. PULL_DOWN relies on
                        // the list's own refresh indicator.
                        switch (this.reason) {
                        case INIT:
                        case ERROR_RETRY:
                            this.owner.runOnUiThread(new NotiCenterTask(this.owner, 3));
                            break;
                        }
                        this.owner.latestRequest = NotificationApi.fetchLatestNotifications(new LoadCallback(this.owner, this.reason));
                    }
                }
                break;
            case 1:
                List notices = NoticeCenterHelper.getNotices();
                NotificationItem.updateData2(notices);
                // Example: a cache that needs a refresh and is empty (hasMore false) posts nothing
                // and waits for the server.
                if (CollectionUtils.isNotEmpty(notices) || this.hasMore) {
                    this.owner.runOnUiThread(new NotiCenterTask(this.owner, 4, notices, Boolean.valueOf(false), LoadType.INIT));
                }
                break;
            case 3:
                NullSafeViewUtils.setVisibility(this.owner.emptyView, View.VISIBLE);
                break;
            case 4:
                // Server results hide the loading view. READ_MORE appends a page, and the other
                // reasons replace the list and end pull-to-refresh.
                if (this.refresh) {
                    NullSafeViewUtils.setVisibility(this.owner.emptyView, View.GONE);
                    if (this.reason == LoadType.READ_MORE) {
                        this.owner.adapter.addItems(this.items);
                    } else {
                        this.owner.adapter.setItems(this.items);
                        this.owner.listView.onRefreshComplete();
                    }
                } else {
                    // Cached results are skipped when flag is set.
                    synchronized (this.owner.lock) {
                        if (this.owner.flag) {
                            return;
                        }
                    }
                    this.owner.adapter.setItems(this.items);
                }

                // The header appears only above 15 items: 16 shows it and 15 does not.
                this.owner.adapter.setHasHeader(15 < this.items.size());
                this.owner.updateEmptyState();
                break;
            case 5:
                // First stops whichever indicator matches the reason.
                switch (this.reason) {
                case INIT:
                case ERROR_RETRY:
                    NullSafeViewUtils.setVisibility(this.owner.emptyView, View.GONE);
                    break;
                case PULL_DOWN:
                    this.owner.listView.onRefreshComplete();
                    break;
                case READ_MORE:
                    this.owner.adapter.refreshFooter();
                    break;
                }

                String string;
                // Forced update: the message comes from the exception, or a default. The period
                // line uses start and end times, where 0 or less means absent. Example: a start
                // with end 0 gives "<start> ~", both set give two lines, and neither set hides the
                // detail.
                if (this.error instanceof ForcedUpdateException) {
                    if (StringUtils.isEmpty(this.error.getMessage())) {
                        string = AppSetup.getResourceString(R.string.maintenance_error_default);
                    } else {
                        string = this.error.getMessage();
                    }

                    this.owner.messageView.setText(string);
                    ForcedUpdateException forcedUpdateException = (ForcedUpdateException) this.error;
                    long startTime = forcedUpdateException.getStartTime();
                    long endTime = forcedUpdateException.getEndTime();
                    if (startTime <= 0 && endTime <= 0) {
                        string = "";
                    } else if (startTime <= 0) {
                        string = "~ " + PeriodViewFactory.formatDateTime(endTime);
                    } else if (endTime <= 0) {
                        string = PeriodViewFactory.formatDateTime(startTime) + " ~";
                    } else {
                        string = PeriodViewFactory.formatDateTime(startTime) + "\n~ " + PeriodViewFactory.formatDateTime(endTime);
                    }

                    if (StringUtils.isNotEmpty(string)) {
                        this.owner.detailView.setText(string);
                        this.owner.detailView.setVisibility(View.VISIBLE);
                    } else {
                        this.owner.detailView.setVisibility(View.GONE);
                    }

                    // This case gets no retry button and no toast, only panel 2.
                    this.owner.retryButton.setVisibility(View.GONE);
                    this.owner.showPanel(2);
                    return;
                }

                // An initial load with nothing listed gets the full error panel with retry. With
                // items already listed it falls through to a toast. ERROR_RETRY ends silently
                // after the loading view was hidden.
                switch (this.reason) {
                case INIT:
                    if (CollectionUtils.isEmpty(this.owner.adapter.getItems())) {
                        this.owner.messageView.setText(R.string.timeline_error_message);
                        this.owner.detailView.setVisibility(View.GONE);
                        this.owner.retryButton.setVisibility(View.VISIBLE);
                        this.owner.showPanel(2);
                        return;
                    }
                    break;
                case ERROR_RETRY:
                    return;
                }

                // The toast uses the network text for a disconnected or unstable network and the
                // generic retry text otherwise.
                switch (ErrorUtils.getErrorType(this.error)) {
                case NETWORK_DISCONNECT:
                case NETWORK_UNSTABLE:
                    string = AppSetup.getResourceString(R.string.network_error_retry);
                    break;
                default:
                    string = AppSetup.getResourceString(R.string.timeline_error_retry);
                    break;
                }

                // Created once and shared through the dialog's static field.
                if (NotiCenterDialog.cachedToast == null) {
                    NotiCenterDialog.cachedToast = new ToastHelper(2000L);
                }
                NotiCenterDialog.cachedToast.showMessage(string, false);
                break;
            }
        }
    }

}
