/*
 * On a stack overflow reported by the list, records it in settings so later setups skip this
 * listener, then detaches itself and notifies the adapter to redraw.
 */
package jp.quatenex.myhome.android.activity.publichome;

import unnamed.AppContext;
import unnamed.SettingKey;

final class StackOverflowErrorListener implements com.handmark.pulltorefresh.library.StackOverflowErrorListener
{
    final PublicHomeUtils owner;
    
    StackOverflowErrorListener(PublicHomeUtils owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onStackOverflowError()
    {
        AppContext.getSettings().putBoolean(SettingKey.OCCURRED_MYHOME_STACKOVERFLOWERROR, true);
        owner.listView.setStackOverflowErrorListener(null);
        owner.adapter.notifyDataSetChanged(); 
    }
}
