package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Menu dialog of the friend list, opened from its menu button.
 */
public class FriendListMenuDialog extends Dialog
{
    public FriendListMenuDialog(Context context)
    {
        super(context);
    }
}
