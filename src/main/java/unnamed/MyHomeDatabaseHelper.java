/*
 * Process-wide SQLiteOpenHelper for the on-disk home database at schema version 5, holding the
 * status, privacy group and group member tables. Creation runs each table's SQL in getTables
 * order. Any version change drops all three tables and recreates them empty.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MyHomeDatabaseHelper extends SQLiteOpenHelper
{
  private static volatile MyHomeDatabaseHelper instance;
  public static volatile boolean initialized = false;

  private MyHomeDatabaseHelper()
  {
    super(AppSetup.getContext(), "naver_line_myhome", null, 5);
  }

  /**
   * Double-checked locking: the volatile field lets the unlocked first check see a fully built
   * instance, and the locked second check stops two threads from each creating one.
   */
  public static final MyHomeDatabaseHelper getInstance()
  {
    if (instance == null)
    {
      synchronized (MyHomeDatabaseHelper.class)
      {
        if (instance == null)
          instance = new MyHomeDatabaseHelper();
      }
    }
    return instance;
  }

  private static TableSpec[] getTables()
  {
    // Returns new spec objects on every call; a table added here is included in both creation and
    // the drop-and-recreate upgrade.
    return new TableSpec[] { new MyHomeStatusTable(), new HomePrivacyGroupsTable(), new HomePrivacyGroupMembersTable() };
  }

  @Override
  public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    createTables(paramSQLiteDatabase);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    TableSpec[] arrayOfTableSpec = getTables();
    int i = arrayOfTableSpec.length;
    for (int j = 0; j < i; j++)
      paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + arrayOfTableSpec[j].getTableName());
    createTables(paramSQLiteDatabase);
  }

  private static void createTables(SQLiteDatabase paramSQLiteDatabase)
  {
    TableSpec[] arrayOfTableSpec = getTables();
    int i = arrayOfTableSpec.length;
    for (int j = 0; j < i; j++)
      paramSQLiteDatabase.execSQL(arrayOfTableSpec[j].getCreateSql());
  }
}
