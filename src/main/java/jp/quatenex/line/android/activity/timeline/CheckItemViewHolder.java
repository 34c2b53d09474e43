/*
 * Wraps one toggle row, looking up its check icon and label once in the constructor so later calls
 * only change the row's selected state, label text and icon visibility. The caller keeps the
 * selection and the icon visibility in step.
 */
package jp.quatenex.line.android.activity.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    /**
     * The selected state is stored on the row layout itself, so callers read it back through
     * layout.isSelected().
     */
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
        checkIcon.setVisibility(View.VISIBLE);
    }

    final void hideCheckIcon()
    {
        // GONE, so the hidden icon also gives up its space.
        checkIcon.setVisibility(View.GONE);
    }
}
