/*
 * Runs a place search off the main thread and wraps the outcome in a GeocodeResult. Subclasses
 * such as SearchTask handle the result in onPostExecute. Only the first SearchParams is read; a
 * null or empty array gives ILLEGAL_ARGUMENT. Repository exceptions become ERROR instead of
 * propagating.
 */
package jp.quatenex.line.android.activity.location;

import android.os.AsyncTask;

import java.util.List;
import java.util.Locale;

import unnamed.ServiceException;
import unnamed.ChatRecordRepository;
import unnamed.ClientException;
import unnamed.GeoProvider;

public class GeocodeTask extends AsyncTask<SearchParams, Void, GeocodeResult> {
    @Override
    protected GeocodeResult doInBackground(SearchParams... params) {
        ResultStatus resultStatus = ResultStatus.SUCCESS;
        List results = null;
        if (params != null && params.length > 0) {
            SearchParams param = params[0];
            try {
                // The radius is clamped to the range 250 to 50000: 100 becomes 250, 1200 stays
                // 1200, and 80000 becomes 50000.
                int maxResults = param.radius >= 250 ? param.radius > 50000 ? 50000 : param.radius : 250;
                results = ChatRecordRepository.getInstance().searchLocations(GeoProvider.GOOGLE, param.query, getLocaleString(), param.latitude, param.longitude, maxResults);
                // Search again with 0 when the first search finds nothing
                if (results == null || results.isEmpty()) {
                    results = ChatRecordRepository.getInstance().searchLocations(GeoProvider.GOOGLE, param.query, getLocaleString(), param.latitude, param.longitude, 0);
                }
            } catch (ServiceException e) {
                // If the retry throws after the first search returned an empty list, the status is
                // ERROR but results keeps that empty list.
                resultStatus = ResultStatus.ERROR;
            } catch (ClientException e) {
                resultStatus = ResultStatus.ERROR;
            }
        } else {
            resultStatus = ResultStatus.ILLEGAL_ARGUMENT;
        }
        return new GeocodeResult(resultStatus, results);
    }

    private static String getLocaleString() {
        Locale locale = Locale.getDefault();
        // Falls back to the US locale string when there is no default locale.
        return locale != null ? locale.toString() : Locale.US.toString();
    }
}
