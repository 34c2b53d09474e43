/*
 * Takes the string delivered by the image picker as a post ID and starts a LoadPostTask for it,
 * ignoring results while one is still running.
 */
package jp.quatenex.myhome.android.activity.publichome;

import unnamed.AsyncTaskUtils;
import unnamed.StringCallback;

final class ReloadRequestListener implements StringCallback
{
    final PublicHomeUtils owner;
    
    ReloadRequestListener(PublicHomeUtils owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onResult(String result)
    {
        if (!AsyncTaskUtils.isTaskRunning(owner.loadPostTask))
        {
            owner.loadPostTask = new LoadPostTask(owner, result);
            owner.loadPostTask.execute(new Void[0]);
        }
    }
}
