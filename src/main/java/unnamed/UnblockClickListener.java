/*
 * Reads the ContactModel that BlockedUserAdapter stored as the button's tag and asks the fragment
 * to open the action dialog for its mid. A missing tag or an empty mid does nothing.
 */
package unnamed;

import android.view.View;

import jp.quatenex.line.android.model.ContactModel;

/**
 * 각 아이템의 버튼 클릭 시 차단 해제/삭제를 고르는 다이얼로그를 여는 리스너
 */
final class UnblockClickListener implements View.OnClickListener
{
    final BlockedUserAdapter adapter;

    UnblockClickListener(BlockedUserAdapter paramBlockedUserAdapter)
    {
        this.adapter = paramBlockedUserAdapter;
    }

    @Override
    public final void onClick(View paramView)
    {
        ContactModel contact = (ContactModel)paramView.getTag();
        if (contact != null)
        {
            String mid = contact.getMid();
            if (StringUtils.isNotEmpty(mid))
                this.adapter.fragment.showActionDialog(mid);
        }
    }
}
