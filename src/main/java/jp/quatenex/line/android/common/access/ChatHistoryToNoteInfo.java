/*
 * A Parcelable bundle of note text, OBSCopyInfo entries and a Location. writeToParcel and the
 * Parcel constructor must keep the same field order (text, copy-info array, location), or reading
 * will go out of step.
 */
package jp.quatenex.line.android.common.access;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.model.Location;

public class ChatHistoryToNoteInfo
	implements Parcelable
{
	private static String extraKey = "jp.quatenex.line.android.intent.extras.CHATHISTORYTONOTEINFO";
	public final String text;
	public final List<OBSCopyInfo> obsCopyInfos;
	public final Location location;
	public static final Parcelable.Creator CREATOR = new ChatHistoryToNoteInfoCreator();

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		// Null text is written as the empty string, so a round trip never brings null text back.
		dest.writeString((this.text == null) ? "" : this.text);
		if (this.obsCopyInfos != null)
			dest.writeParcelableArray((Parcelable[])this.obsCopyInfos.toArray(new OBSCopyInfo[this.obsCopyInfos.size()]), flags);
		else {
			// A null list is written as a null array, which the constructor turns back into a null
			// list. This keeps null distinct from an empty list.
			dest.writeParcelableArray(null, flags);
		}
		dest.writeParcelable(this.location, flags);
	}

	public ChatHistoryToNoteInfo(Parcel in)
	{
		// This class's loader is used to rebuild the OBSCopyInfo and Location objects, whose
		// classes must be visible to it.
		ClassLoader cl = getClass().getClassLoader();
		this.text = in.readString();
		Parcelable[] parcelableArray = in.readParcelableArray(cl);
		if (parcelableArray != null) {
			this.obsCopyInfos = new ArrayList();
			for (Parcelable p : parcelableArray)
				this.obsCopyInfos.add((OBSCopyInfo)p);
		}
		else {
			this.obsCopyInfos = null;
		}
		this.location = ((Location)in.readParcelable(cl));
	}

	public String toString() {
		return "text=" + this.text + " obsCopyInfos=" + this.obsCopyInfos + " location=" + this.location;
	}
}
