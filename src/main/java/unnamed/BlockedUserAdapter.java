/*
 * Binds each blocked ContactModel into a recycled row that shows an avatar, name, status and
 * action button. Each row caches its views in a BlockedUserViewHolder stored as the row's tag.
 * Each action button carries the row's contact as its own tag. That lets the single shared
 * UnblockClickListener find out which contact was tapped and pass its mid to the owning fragment.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.model.ContactModel;

/**
 * 차단된 사용자 정보를 리스트뷰의 아이템뷰로 표시하기 위한 어댑터
 */
final class BlockedUserAdapter extends ArrayAdapter<ContactModel>
{
    final BlockedUsersFragment fragment;
    /**
     * One listener instance is shared by every row and reads the contact from the clicked button's
     * tag.
     */
    private final View.OnClickListener clickListener = new UnblockClickListener(this);
    private final LayoutInflater inflater;

    BlockedUserAdapter(BlockedUsersFragment paramBlockedUsersFragment, Activity paramActivity)
    {
        super(paramActivity, 2130903524);
        this.fragment = paramBlockedUsersFragment;
        this.inflater = paramActivity.getLayoutInflater();
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        BlockedUserViewHolder localBlockedUserViewHolder;
        // A recycled row already has its holder and listener in place, so only a freshly inflated
        // row needs both set up.
        if (paramView != null)
            localBlockedUserViewHolder = (BlockedUserViewHolder)paramView.getTag();
        else
        {
            paramView = this.inflater.inflate(2130903524, null);
            localBlockedUserViewHolder = new BlockedUserViewHolder(paramView);
            paramView.setTag(localBlockedUserViewHolder);
            localBlockedUserViewHolder.actionButton.setOnClickListener(this.clickListener);
        }
        ContactModel localContact = getItem(paramInt);
        // The button's tag must be reset on every bind, because a recycled row may last have shown
        // a different contact.
        localBlockedUserViewHolder.actionButton.setTag(localContact);
        localBlockedUserViewHolder.avatar.setProfileImage(localContact.getMid(), localContact.getPictureStatus(), localContact.getPicturePath(), ThumbType.FRIEND_LIST);
        localBlockedUserViewHolder.nameView.setText(localContact.getDisplayName());
        localBlockedUserViewHolder.statusView.setText(localContact.getStatusMessage());
        localBlockedUserViewHolder.actionButton.setTag(localContact);
        return paramView;
    }
}
