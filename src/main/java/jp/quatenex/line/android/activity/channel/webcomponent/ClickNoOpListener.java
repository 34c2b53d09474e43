/*
 * Dialog click listener whose onClick ignores the clicked button and does nothing.
 */
package jp.quatenex.line.android.activity.channel.webcomponent;

import android.content.DialogInterface;

final class ClickNoOpListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
