/*
 * Runs after a menu-info request finishes. With no error and a non-null result it asks
 * NoticeManager to request notices for that menu. Unless that call returns false, the next NOTICE
 * job is scheduled 12 hours (43200000 ms) from now.
 */
package jp.quatenex.line.android;

import unnamed.JobScheduler;
import unnamed.JobType;
import unnamed.LineAtException;
import unnamed.MoreTabMenuInfo;
import unnamed.ObservableResult;
import unnamed.ResultCallback;

final class NoticeRequestCallback
    implements ResultCallback
{
    @Override
    public final void onResult(ObservableResult paramObservableResult, Object paramObject, LineAtException paramLineAtException)
    {
        MoreTabMenuInfo paramMoreTabMenuInfo = (MoreTabMenuInfo)paramObject;
        if ((paramLineAtException == null) && (paramMoreTabMenuInfo != null) ? NoticeManager.requestNoticesForMenu(paramMoreTabMenuInfo) : true)
            JobScheduler.getInstance().schedule(JobType.NOTICE, System.currentTimeMillis() + 43200000L);
    }
}
