package jp.quatenex.line.android.obs.net;

/**
 * Columns of the obs_local_cache table (ObsLocalCacheDb).
 */
final class CacheColumns {
    static final String[] COLUMNS = {
        "_id", "oid", "from_value", "type_value", "file_path", "file_size", "file_sampling", "time_stamp"
    };

    private CacheColumns() {
    }
}
