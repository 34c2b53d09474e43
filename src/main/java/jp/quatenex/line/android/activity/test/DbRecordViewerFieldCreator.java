/*
 * Parcelable creator that rebuilds a DbRecordViewerField from a parcel and supplies typed arrays
 * of it.
 */
package jp.quatenex.line.android.activity.test;

import android.os.Parcel;
import android.os.Parcelable;

final class DbRecordViewerFieldCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new DbRecordViewerActivity.DbRecordViewerField(parcel);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // The array is typed so callers can cast the result to DbRecordViewerField[].
    return new DbRecordViewerActivity.DbRecordViewerField[size];
  }
}
