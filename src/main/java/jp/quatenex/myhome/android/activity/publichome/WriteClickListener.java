/*
 * Click handler for the empty view's write button; it starts the post writing screen from the
 * owner's activity with a null argument.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.view.View;

import jp.quatenex.myhome.android.activity.write.PostWriteActivity;

final class WriteClickListener implements View.OnClickListener
{
    final PublicHomeUtils owner;
    
    WriteClickListener(PublicHomeUtils owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v)
    {
        PostWriteActivity.start(owner.activity, null);
    }
}
