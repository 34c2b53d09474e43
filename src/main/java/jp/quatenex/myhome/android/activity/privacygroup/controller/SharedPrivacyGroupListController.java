/*
 * Error listener for the shared group list. It sends both forced-update and version-not-supported
 * errors straight to ErrorHandler.showError with the inherited messageHandler and false, and
 * leaves the other cases to BaseApiErrorListener.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.app.Activity;

import unnamed.ApiException;
import unnamed.BaseApiErrorListener;
import unnamed.ErrorDialogCallback;
import unnamed.ErrorHandler;
import unnamed.ForcedUpdateException;
import unnamed.ToastHelper;

public final class SharedPrivacyGroupListController extends BaseApiErrorListener
{

    public SharedPrivacyGroupListController(Activity activity, ToastHelper toasthelper, ErrorDialogCallback errorcallback2)
    {
        super(activity, toasthelper, errorcallback2);
    }

    @Override
    public final void onForceUpdate(ForcedUpdateException forcedupdateexception)
    {
        ErrorHandler.showError(messageHandler, forcedupdateexception, false);
    }

    @Override
    public final void onVersionNotSupported(ApiException apiexception)
    {
        ErrorHandler.showError(messageHandler, apiexception, false);
    }
}
