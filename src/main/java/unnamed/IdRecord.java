/*
 * ObsMessageTable subclass exposing a static long id column; its cached Table field starts as
 * null.
 */
package unnamed;

public final class IdRecord
  extends ObsMessageTable
{
  public static final Column ID_COLUMN = Column.newBuilder("id", ColumnType.LONG).build();
  private Table cachedSession;
  
  public IdRecord()
  {
    this.cachedSession = null;
  }
}
