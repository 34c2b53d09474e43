/*
 * Pairs a search status with the list of found places. The list may be null, and it is null with
 * ILLEGAL_ARGUMENT.
 */
package jp.quatenex.line.android.activity.location;

import java.util.List;

public final class GeocodeResult {
    final ResultStatus status;
    final List results;

    public GeocodeResult(ResultStatus resultStatus, List list) {
        this.status = resultStatus;
        this.results = list;
    }
}
