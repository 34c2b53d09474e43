/*
 * Drives the location picker's display around one search: a progress view with a fixed message is
 * shown before it runs and hidden afterwards, and the result's status chooses between showing the
 * found locations and one of two error messages.
 */
package jp.quatenex.line.android.activity.location;

final class LocationSearchTask extends AbstractLocationSearchTask
{
    final SelectLocationActivity activity;

    LocationSearchTask(SelectLocationActivity selectLocationActivity)
    {
        activity = selectLocationActivity;
    }

    @Override
    protected final void onPostExecute(LocationSearchResult result)
    {
        activity.progressView.hide();
        // A null or empty list under SUCCESS gets the same message as ILLEGAL_ARGUMENT, ERROR
        // falls through to the other message, and any other status only hides the progress view.
        switch (result.status)
        {
        default:
            return;
        case SUCCESS:
            if ((result.locations == null) || (result.locations.size() <= 0))
            {
                activity.showErrorMessage(2131625887);
                return;
            }
            activity.showSearchResults(result.locations);
            return;
        case ILLEGAL_ARGUMENT:
            activity.showErrorMessage(2131625887);
            return;
        case ERROR:
        }
        activity.showErrorMessage(2131625886);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgress(2131625860);
    }
}
