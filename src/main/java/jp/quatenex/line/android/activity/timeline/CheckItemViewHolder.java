package jp.quatenex.line.android.activity.timeline;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Selection lives on the layout itself, so callers read it through layout.isSelected().
 */
final class CheckItemViewHolder
{

    final LinearLayout layout;
    final ImageView checkIcon;
    final TextView label;

    CheckItemViewHolder(LinearLayout linearlayout)
    {
        layout = linearlayout;
        checkIcon = (ImageView)linearlayout.findViewById(2131625296);
        label = (TextView)linearlayout.findViewById(2131625297);
    }

    final void setSelected(boolean flag)
    {
        layout.setSelected(flag);
    }

    final void setLabel(String s)
    {
        label.setText(s);
    }

    final void showCheckIcon()
    {
        checkIcon.setVisibility(0);
    }

    final void hideCheckIcon()
    {
        // 8 is View.GONE, so the hidden icon also gives up its space.
        checkIcon.setVisibility(8);
    }
}
