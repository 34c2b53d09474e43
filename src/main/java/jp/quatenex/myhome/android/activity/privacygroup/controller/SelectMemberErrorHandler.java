/*
 * Turns API errors on SelectPrivacyGroupMemberActivity into the activity's ERROR state, with a
 * highlighted message built from two strings. Forced update and unsupported version share the same
 * pair, while general errors use a different second string. The constructor accepts only that
 * activity, so the casts in the callbacks hold.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.text.SpannableStringBuilder;

import jp.quatenex.myhome.android.activity.privacygroup.LoadState;
import jp.quatenex.myhome.android.activity.privacygroup.SelectPrivacyGroupMemberActivity;

import unnamed.ApiException;
import unnamed.BaseApiErrorListener;
import unnamed.ForcedUpdateException;
import unnamed.PostUtils;
import unnamed.ToastHelper;

public final class SelectMemberErrorHandler extends BaseApiErrorListener
{
    public SelectMemberErrorHandler(SelectPrivacyGroupMemberActivity activity, ToastHelper toastHelper)
    {
        super(activity, toastHelper, null);
    }

    @Override
    public final void onForceUpdate(ForcedUpdateException forcedUpdateException)
    {
        // toString drops the spans, so showState receives plain text.
        SpannableStringBuilder errorMessage = PostUtils.createHighlightedText(activity.getString(2131166348),
                activity.getString(2131166353));
        ((SelectPrivacyGroupMemberActivity)activity).showState(LoadState.ERROR, errorMessage.toString());
    }

    @Override
    public final void onVersionNotSupported(ApiException apiException)
    {
        SpannableStringBuilder errorMessage = PostUtils.createHighlightedText(
            activity.getString(2131166348),
            activity.getString(2131166353));
        ((SelectPrivacyGroupMemberActivity)activity).showState(LoadState.ERROR, errorMessage.toString());
    }

    @Override
    public final void onGeneralError(Exception exception)
    {
        SpannableStringBuilder errorMessage = PostUtils.createHighlightedText(
            activity.getString(2131166348),
            activity.getString(2131166352));
        ((SelectPrivacyGroupMemberActivity)activity).showState(LoadState.ERROR, errorMessage.toString());
    }
}
