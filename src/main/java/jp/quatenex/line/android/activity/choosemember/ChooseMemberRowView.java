package jp.quatenex.line.android.activity.choosemember;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.customview.friend.FriendRowData;
import jp.quatenex.line.android.customview.friend.FriendRowView;

/**
 * A member-picker row: a section title, or a friend with a check box and a count badge.
 */
public class ChooseMemberRowView extends LinearLayout
{
    private final TextView titleView;
    private final FriendRowView contentView;
    private final BadgeView badgeView;
    private ChooseMemberRowType rowType = ChooseMemberRowType.TITLE;

    public ChooseMemberRowView(Context context)
    {
        this(context, (byte) 0);
    }

    public ChooseMemberRowView(Context context, byte style)
    {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        contentView = new FriendRowView(context);
        addView(contentView);
        badgeView = new BadgeView(context);
        badgeView.setVisibility(View.GONE);
        addView(badgeView);
    }

    private void showTitle(String title)
    {
        rowType = ChooseMemberRowType.TITLE;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        contentView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
    }

    public final void bindTopSectionHeader(int count)
    {
        showTitle(getContext().getString(R.string.choosemember_section_top, count));
    }

    public final void bindMainSectionHeader(int count)
    {
        showTitle(getContext().getString(R.string.choosemember_section_main, count));
    }

    public final void bindMemberTitle()
    {
        showTitle(getContext().getString(R.string.choosemember_section_members));
    }

    public final void bindFriendTitle(int count)
    {
        showTitle(getContext().getString(R.string.choosemember_section_friends, count));
    }

    public final void setOnTitleClickListener(View.OnClickListener listener)
    {
        titleView.setOnClickListener(listener);
    }

    public final void bind(Cursor cursor, FriendRowData data, boolean checked)
    {
        rowType = ChooseMemberRowType.FRIEND;
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        contentView.bind(cursor, data);
        contentView.setCheckboxVisibility(View.VISIBLE);
        contentView.setCheckbox(checked);
    }

    public final void setChecked(boolean checked)
    {
        contentView.setCheckbox(checked);
    }

    public final ChooseMemberRowType getRowType()
    {
        return rowType;
    }

    public final String getMemberId()
    {
        return contentView.getMemberId();
    }

    public final String getRowId()
    {
        return getMemberId();
    }

    public final BadgeView getBadgeView()
    {
        return badgeView;
    }

    /**
     * A count shown beside a row.
     */
    public static final class BadgeView extends FrameLayout
    {
        private final TextView textView;

        BadgeView(Context context)
        {
            super(context);
            textView = new TextView(context);
            addView(textView);
        }

        public final TextView getTextView()
        {
            return textView;
        }
    }
}
