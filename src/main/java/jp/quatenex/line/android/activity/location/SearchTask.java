/*
 * The GeocodeTask used by the location picker. It shows a progress indicator before the search;
 * afterwards it dismisses the progress dialog and either shows the results in the activity or
 * shows a message.
 */
package jp.quatenex.line.android.activity.location;

final class SearchTask extends GeocodeTask {
    final SelectLocationActivity activity;

    private SearchTask(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    SearchTask(SelectLocationActivity selectLocationActivity, byte ignored) {
        this(selectLocationActivity);
    }

    @Override
    protected final void onPostExecute(GeocodeResult geocodeResult) {
        // The dialog is dismissed before the switch, so it closes on success, on empty results and
        // on errors alike.
        this.activity.progressDialog.dismiss();
        switch (geocodeResult.status) {
            case SUCCESS:
                // A successful search with no results shows the same message as ILLEGAL_ARGUMENT,
                // while ERROR shows a different one.
                if (geocodeResult.results == null || geocodeResult.results.size() <= 0) {
                    SelectLocationActivity.showMessage(this.activity, 2131166912);
                    return;
                } else {
                    this.activity.showSearchResults(geocodeResult.results);
                    return;
                }
            case ERROR:
                SelectLocationActivity.showMessage(this.activity, 2131166911);
                return;
            case ILLEGAL_ARGUMENT:
                SelectLocationActivity.showMessage(this.activity, 2131166912);
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // This runs on the main thread before doInBackground starts.
        this.activity.showProgress(2131166889);
    }
}
