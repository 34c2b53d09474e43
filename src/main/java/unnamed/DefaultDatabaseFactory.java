/*
 * Maps each DbType to its concrete helper class and passes the type's schema version. The two
 * shared types get helpers with fixed names, while the four userScoped types get a file name built
 * from the user id argument through DatabaseManager.databaseName.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;

final class DefaultDatabaseFactory implements DatabaseFactory {
    @Override
    public final BaseDbOpenHelper create(DbType type, Object arg) {
        // The argument must be a String user id or null; any other object fails the cast, and
        // shared types ignore the value.
        String userMid = (String) arg;
        BaseDbOpenHelper helper;
        switch (type) {
            case COMMON_MAIN:
                helper = new CommonMainDbHelper(ApplicationHolder.getApplication(), type.version);
                break;
            case COMMON_AT_CC:
                helper = new CommonDatabaseHelper(ApplicationHolder.getApplication(), type.version);
                break;
            case MA_SETTINGS:
                helper = new MetadataDbHelper(ApplicationHolder.getApplication(), DatabaseManager.databaseName(userMid, type), type.version);
                break;
            case MAIN:
                helper = new MainDatabaseHelper(ApplicationHolder.getApplication(), DatabaseManager.databaseName(userMid, type), type.version);
                break;
            case GENERAL_KV:
                helper = new GeneralKvDbHelper(ApplicationHolder.getApplication(), DatabaseManager.databaseName(userMid, type), type.version);
                break;
            case PUSH_HISTORY:
                helper = new PushHistoryDbHelper(ApplicationHolder.getApplication(), DatabaseManager.databaseName(userMid, type), type.version);
                break;
            // Not reached by the current constants; the caller receives null.
            default:
                helper = null;
                break;
        }
        return helper;
    }
}
