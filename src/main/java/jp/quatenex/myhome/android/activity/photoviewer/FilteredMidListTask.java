/*
 * Hands a list of mids to the photo viewer's comment input as its filtered list after an AsyncTask
 * runs. The list starts empty in the constructor and the background step returns null without
 * changing it.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public final class FilteredMidListTask extends AsyncTask<Object, Object, Object>
{
    String filterKey;
    List<String> mids;
    PhotoViewerActivity activity;

    @Override
    protected final Object doInBackground(Object... params)
    {
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The list is passed on only when it is non-null; the constructor always sets it.
        if (mids != null)
        {
            activity.viewerUi.infoPanel.commentInput.setFilteredMidList(mids);
        }
    }

    public FilteredMidListTask(PhotoViewerActivity activity, String filterKey)
    {
        this.mids = new ArrayList<String>();
        this.activity = activity;
        this.filterKey = filterKey;
    }
}
