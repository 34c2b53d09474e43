/*
 * Bridges the custom view's TextResultListener to LocalContactInviteActivity: every text it
 * receives is passed unchanged to applySearchText, always with false as the second argument.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import jp.quatenex.line.android.customview.TextResultListener;

final class ContactSearchListener implements TextResultListener
{
    final LocalContactInviteActivity activity;

    ContactSearchListener(LocalContactInviteActivity outer)
    {
        activity = outer;
    }

    @Override
    public final void onTextResult(String text)
    {
        activity.applySearchText(text, false);
    }
}
