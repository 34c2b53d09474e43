/*
 * Looks up a blocked-user row's avatar, name, status and action views once.
 * BlockedUserAdapter.getView can then rebind a recycled row without calling findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;

/**
 * 차단된 사용자를 표시하는 리스트뷰 아이템뷰의 각 뷰 객체들을 보관
 */
final class BlockedUserViewHolder
{
    final ThumbImageView avatar;
    final TextView nameView;
    final TextView statusView;
    /**
     * The adapter stores the row's ContactModel as this button's tag on every bind.
     */
    final Button actionButton;

    BlockedUserViewHolder(View paramView)
    {
        this.avatar = ((ThumbImageView)paramView.findViewById(2131625907));
        this.nameView = ((TextView)paramView.findViewById(2131625279));
        this.statusView = ((TextView)paramView.findViewById(2131625280));
        this.actionButton = ((Button)paramView.findViewById(2131625908));
    }
}
