package jp.quatenex.line.android.activity.location;

/**
 * A place search: the keyword, the point searched around and the radius in metres.
 */
final class SearchParams {
    final String query;
    final double latitude;
    final double longitude;
    final int radius;

    SearchParams(String query, double latitude, double longitude, int radius) {
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }
}
