package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;

/**
 * Caches a row's child views once per inflated row. The adapter stores it as the row's tag and
 * reuses it for recycled rows.
 */
final class ContactViewHolder
{

    ContactViewHolder(View item)
    {
        thumbnail = (ThumbImageView)item.findViewById(2131625932);
        nameText = (TextView)item.findViewById(2131625279);
        statusText = (TextView)item.findViewById(2131625280);
        actionButton = (Button)item.findViewById(2131625933);
    }

    final ThumbImageView thumbnail;
    final TextView nameText;
    final TextView statusText;
    final Button actionButton;
}
