/*
 * Handles a tap on the clear-history row by showing a confirmation dialog. One button runs
 * ClearHistoryConfirmListener and the other has no listener.
 */
package unnamed;

import android.view.View;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class ClearHistoryClickListener
        implements View.OnClickListener
{
    final ChatSettingsFragment fragment;

    ClearHistoryClickListener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        CommonDialogs.buildAndShowDialog(this.fragment.context, null, this.fragment.getString(2131167008), Integer.valueOf(2131165843), new ClearHistoryConfirmListener(this.fragment), Integer.valueOf(2131165543), null, false);
    }
}
