package jp.quatenex.line.android.common.access;

import java.util.List;

/** Access to the app's own contact records, used while no remote access service is bound. */
public final class LineAccessService
{
    private static final LineAccessService instance = new LineAccessService();

    private LineAccessService()
    {
    }

    public static LineAccessService getService()
    {
        return instance;
    }

    public final List findContacts(List targets)
    {
        return ObsMediaFacade.getService().filterList(targets);
    }
}
