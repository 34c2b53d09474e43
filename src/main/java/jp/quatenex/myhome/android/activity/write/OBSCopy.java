/*
 * Parcelable pair of a Uri and an OBSCopyInfo. create returns null only when both are null. When
 * only the info is given, it derives the Uri from the info's file path, or uses Uri.EMPTY if that
 * path is empty. writeToParcel writes uri first and then info, so a reader must read them back in
 * that order.
 */
package jp.quatenex.myhome.android.activity.write;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import jp.quatenex.line.android.common.access.OBSCopyInfo;

import unnamed.StringUtils;

public final class OBSCopy
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new OBSCopyCreator();
  public OBSCopyInfo info;
  public Uri uri;

  public static OBSCopy create(Uri uri, OBSCopyInfo copyInfo)
  {
    if ((uri == null) && (copyInfo == null))
      return null;
    OBSCopy copy = new OBSCopy();
    // Without an explicit uri, fall back to the local file of the copy info
    if (uri == null)
    {
      if (StringUtils.isNotEmpty(copyInfo.filePath))
        uri = Uri.fromFile(new File(copyInfo.filePath));
      else
        uri = Uri.EMPTY;
    }
    copy.uri = uri;
    copy.info = copyInfo;
    return copy;
  }

  public final int describeContents()
  {
    return 0;
  }

  public final void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeParcelable(this.uri, flags);
    parcel.writeParcelable(this.info, flags);
  }
}
