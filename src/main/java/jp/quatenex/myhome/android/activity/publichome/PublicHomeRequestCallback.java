/*
 * Routes API errors from a public home request to the owner's UI. The choice mostly turns on
 * whether the adapter's page is empty: an empty page gets a full-screen retry or reload view, and
 * a loaded page gets a toast or a dialog. The flags and the dialog task are fixed at construction.
 */
package jp.quatenex.myhome.android.activity.publichome;

import jp.quatenex.myhome.android.model2.PostList;

import unnamed.ApiErrorListener;
import unnamed.ApiException;
import unnamed.CollectionUtils;
import unnamed.ErrorDialogCallback;
import unnamed.ErrorHandler;
import unnamed.ErrorType;
import unnamed.ErrorUtils;
import unnamed.ForcedUpdateException;

public final class PublicHomeRequestCallback implements ApiErrorListener
{
	PublicHomeUtils owner;
	/**
	 * task is passed to every error dialog; the two flags affect only onGeneralError, and
	 * retryOnError goes straight to ErrorHandler.showError.
	 */
	private ErrorDialogCallback task = null;
	private boolean retryOnError = false;
	private boolean reloadOnError = false;
	
	public PublicHomeRequestCallback(
			PublicHomeUtils owner,
			boolean retryOnError, 
			boolean reloadOnError, 
			ErrorDialogCallback task)
	{
		this.owner = owner;
		this.task = task;
		this.retryOnError = retryOnError;
		this.reloadOnError = reloadOnError;
	}
	
	@Override
	public final void onForceUpdate(ForcedUpdateException exception)
	{
		PostList page = this.owner.adapter.getPage();
		// Shows the update promo when the page is empty or the owner has already loaded.
		if (CollectionUtils.isEmpty(page) || this.owner.hasLoaded == true) {
			owner.extraInfoView.showPromo(exception);
		}
	}
	
	@Override
	public final void onPostUnavailable(ApiException exception)
	{
		ErrorHandler.createErrorDialog(owner.activity, exception, task);
	}
	
	@Override
	public final void onGeneralError(Exception exception)
	{
		// Full-screen error while nothing is shown yet, footer error once the page has loaded
		if (CollectionUtils.isEmpty(owner.adapter.getPage())) {
			ErrorType errorCode = ErrorUtils.getErrorType(exception);
			
			// Network-unstable and disconnect errors are flagged so the retry view can mark
			// network failures; any other type passes false.
			boolean isNetworkError = errorCode == ErrorType.NETWORK_UNSTABLE ||
									 errorCode == ErrorType.NETWORK_DISCONNECT;
			
			owner.extraInfoView.showFailRetry(isNetworkError, new RetryClickListener(this));
			
		} else if (owner.hasLoaded == true) {
			if (reloadOnError == true) {
				if (this.owner.adapter.hasMorePosts() == true) {
					ErrorHandler.showError(owner.toastHelper, exception, retryOnError);
				}
			} else {
				ErrorHandler.showError(owner.toastHelper, exception, retryOnError);
			}
		}
	}
	
	
	/**
	 * An unsupported version only clears the loading indicator; no error screen or handler runs.
	 */
	@Override
	public final void onVersionNotSupported(ApiException exception)
	{
		owner.extraInfoView.hideLoading();
	}
	
	/**
	 * Access-denied, user-not-found, home-inactive and privacy-group errors show the full-screen error first,
	 * which happens only on an empty page, then pass to the shared handler. Unavailable-post and
	 * unavailable-item errors skip the screen.
	 */
	@Override
	public final void onAccessDenied(ApiException exception)
	{
		showNetworkError(exception);
		ErrorHandler.createErrorDialog(owner.activity, exception, task);
	}
	
	@Override
	public final void onLineUserNotFound(ApiException exception)
	{
		showNetworkError(exception);
		ErrorHandler.createErrorDialog(owner.activity, exception, task);
	}
	
	@Override
	public final void onHomeInactive(ApiException exception)
	{
		showNetworkError(exception);
		ErrorHandler.createErrorDialog(owner.activity, exception, task);
	}
	
	@Override
	public final void onPrivacyGroupNotFound(ApiException exception)
	{
		showNetworkError(exception);
		ErrorHandler.createErrorDialog(owner.activity, exception, task);
	}
	
	@Override
	public final void onItemNotAvailable(ApiException exception)
	{
		ErrorHandler.createErrorDialog(owner.activity, exception, task);
	}
	
	private void showNetworkError(final Exception exception)
	{
		PostList page = owner.adapter.getPage();
		if (CollectionUtils.isEmpty(page)) {
			ErrorType errorCode = ErrorUtils.getErrorType(exception);

			boolean isNetworkError = errorCode == ErrorType.NETWORK_UNSTABLE ||
									 errorCode == ErrorType.NETWORK_DISCONNECT;
			
			// Unlike onGeneralError, this passes a ReloadClickListener, though both listeners call
			// loadPosts(true).
			owner.extraInfoView.showFailRetry(isNetworkError, new ReloadClickListener(this));
		}
	}
}
