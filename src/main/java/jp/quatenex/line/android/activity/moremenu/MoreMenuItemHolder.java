/*
 * Holds the icon, title and badge views of one more-menu row; the byte constructor only delegates
 * to the private no-argument one.
 */
package jp.quatenex.line.android.activity.moremenu;

import android.widget.ImageView;
import android.widget.TextView;

final class MoreMenuItemHolder
{
    ImageView icon;
    TextView title;
    ImageView badge;
    
    private MoreMenuItemHolder()
    {
        super();
    }
    
    MoreMenuItemHolder(byte b)
    {
        this();
    }
}
