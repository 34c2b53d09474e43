/*
 * Routes each API error category from ErrorHandler.dispatchError to a reaction on the home
 * activity. showError is handed to ErrorHandler.showError, reportError sends forced updates
 * straight to a dialog, and finishOnError limits general errors. markCancelled switches
 * access-denied and home-inactive errors from a silent reset or refresh to a dialog.
 * Post-unavailable, user-not-found, item-not-available and privacy-group errors always open a
 * dialog.
 */
package jp.quatenex.myhome.android.activity.myhome;

import unnamed.ApiException;
import unnamed.ApiErrorListener;
import unnamed.ErrorDialogCallback;
import unnamed.ErrorHandler;
import unnamed.ErrorType;
import unnamed.ErrorUtils;
import unnamed.ForcedUpdateException;
import unnamed.PostValidator;

public final class MyHomeErrorHandler implements ApiErrorListener {

	final MyHomeActivity activity;
	private final ErrorDialogCallback callback;
	/**
	 * Set only by markCancelled and never reset.
	 */
	private boolean cancelled = false;
	private final boolean showError;
	private final boolean reportError;
	private final boolean finishOnError;

	public MyHomeErrorHandler(MyHomeActivity activity, boolean showError, boolean reportError, boolean finishOnError, ErrorDialogCallback errorcallback) {
		this.activity = activity;
		callback = errorcallback;
		this.showError = showError;
		this.reportError = reportError;
		this.finishOnError = finishOnError;
	}

	public final void markCancelled() {
		cancelled = true;
	}

	@Override
	public final void onGeneralError(Exception exception) {
		MyHomeAdapter adapter = activity.adapter;
		MyHomeExtraInfoView extrainfoview = activity.extraInfoView;
		// Three cases. With no displayable post, a retry panel is shown and flagged as a network
		// problem when the network is unstable or disconnected. Once loaded, with no loading
		// indicator, the error goes through the layout helper. Otherwise a viewer who is not the
		// owner gets the adapter's error row.
		if (!PostValidator.isDisplayable(activity.adapter.getPost())) {
			ErrorType errorType = ErrorUtils.getErrorType(exception);
			boolean network = errorType == ErrorType.NETWORK_UNSTABLE
					|| errorType == ErrorType.NETWORK_DISCONNECT;
			extrainfoview.showFailRetry(network, new RetryClickListener(this));
		} else if (!extrainfoview.isLoadingShown() && activity.loaded) {
			if (adapter != null) {
				// When finishOnError is set, the message appears only while the adapter still has
				// more items.
				if (!finishOnError || adapter.hasMoreItems()) {
					ErrorHandler.showError(activity.layoutHelper, exception, showError);
				}
			}
		} else if (!activity.viewState2.isOwner) {
			adapter.showError();
		}
	}

	@Override
	public final void onForceUpdate(ForcedUpdateException forcedupdateexception) {
		if (reportError) {
			ErrorHandler.createErrorDialog(activity, forcedupdateexception, callback);
		} else if (activity.loaded || !PostValidator.isDisplayable(activity.adapter.getPost()) || !activity.viewState2.isOwner) {
			if (!activity.isFinishing()) {
				activity.extraInfoView.showDetail(forcedupdateexception);
				activity.header.reset();
			}
		}
	}

	@Override
	public final void onAccessDenied(ApiException accessdeniedexception) {
		if (cancelled) {
			ErrorHandler.createErrorDialog(activity, accessdeniedexception, callback);
		} else {
			activity.adapter.resetAll();
			activity.refreshViews();
		}
	}

	@Override
	public final void onVersionNotSupported(ApiException versionnotsupportedexception) {
		activity.extraInfoView.showEmpty();
	}

	@Override
	public final void onPostUnavailable(ApiException itemnotavailableexception) {
		ErrorHandler.createErrorDialog(activity, itemnotavailableexception, callback);
	}

	@Override
	public final void onLineUserNotFound(ApiException usernotfoundexception) {
		ErrorHandler.createErrorDialog(activity, usernotfoundexception, callback);
	}

	@Override
	public final void onItemNotAvailable(ApiException itemnotavailableexception) {
		ErrorHandler.createErrorDialog(activity, itemnotavailableexception, callback);
	}

	@Override
	public final void onHomeInactive(ApiException illegalstateexception) {
		if (cancelled) {
			ErrorHandler.createErrorDialog(activity, illegalstateexception, callback);
		} else {
			activity.refresh(false);
		}
	}

	@Override
	public final void onPrivacyGroupNotFound(ApiException groupnotfoundexception) {
		ErrorHandler.createErrorDialog(activity, groupnotfoundexception, callback);
	}
}
