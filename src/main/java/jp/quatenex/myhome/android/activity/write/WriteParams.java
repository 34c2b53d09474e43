/*
 * Parcelable options for starting the write screen, passed to WriteBaseActivity under the "WP"
 * extra. A new instance is a public text post with visibility UNDEFINED. writeToParcel writes the
 * fields in a fixed order, and CREATOR must read them back in that same order. The static helpers
 * build typed arrays, such as Uri[], from Parcelables, lists and varargs.
 */
package jp.quatenex.myhome.android.activity.write;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.List;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.linecafe.android.api.model.post.LocationModel;
import jp.quatenex.myhome.android.model.PostSource;

import unnamed.CollectionUtils;
import unnamed.PublicFieldDumper;

public final class WriteParams implements Parcelable
{
	public char type;

	public boolean isPublic;

	public WriteParams()
	{
		type = 't';
		isPublic = true;
		visibility = PostSource.UNDEFINED;
	}

	public String tag;

	public String source;

	public String text;

	public String linkUrl;

	public StickerInfo sticker;

	public Uri[] imageUris;

	public Uri[] videoUris;

	public OBSCopy[] obsCopies;

	public LocationModel location;

	public PostSource visibility;

	public static final Creator CREATOR = new WriteParamsCreator();

	/**
	 * Typed copy of a Parcelable array; returns null rather than an empty array for null or empty
	 * input.
	 */
	static Object[] toObjectArray(Parcelable[] values, Class valueType)
	{
	    Object[] elements = null;
		int valueCount = CollectionUtils.isNotEmpty(values) ? values.length : 0;
		if (valueCount > 0)
		{
			elements = (Object[]) Array.newInstance(valueType, valueCount);
			System.arraycopy(values, 0, elements, 0, valueCount);
		}
		return elements;
	}

	/**
	 * Copies the non-null elements of the list and the values into one array, or returns null if
	 * there are none.
	 */
	public static Object[] mergeArrays(Class elementType, List list, Object... values)
	{
		int size1 = CollectionUtils.isNotEmpty(list) ? list.size() : 0;
		int size2 = CollectionUtils.isNotEmpty(values) ? values.length : 0;
		// Sized for every element, but nulls are skipped, so list [a, null] with values [b] gives
		// [a, b, null]; all-null input returns null.
		Object[] elements = (Object[]) Array.newInstance(elementType, size1 + size2);

		int i = 0;
		int k = 0;
		for (int j = 0; j < size1; j++)
		{
			Object obj = list.get(j);
			if (obj != null) elements[k++] = obj;
		}
		while (i < size2)
		{
			Object obj = values[i];
			if (obj != null) elements[k++] = obj;
			i++;
		}
		return k > 0 ? elements : null;
	}

	public final WriteParams setImageUris(List list, Uri... uris)
	{
		this.imageUris = (Uri[]) mergeArrays(Uri.class, list, uris);
		return this;
	}

	// object implementation

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final String toString()
	{
		return PublicFieldDumper.dump(this);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		// 1. metadata
		parcel.writeString(Character.toString(type));
		parcel.writeInt(isPublic ? 1 : 0);
		parcel.writeString(text);
		parcel.writeString(linkUrl);
		// A null visibility is written as the UNDEFINED ordinal; ordinals tie the parcel format to
		// the enum order.
		parcel.writeInt(visibility != null ? visibility.ordinal() : PostSource.UNDEFINED.ordinal());
		// 2. meta data
		parcel.writeString(tag);
		parcel.writeString(source);
		// 3. contents
		parcel.writeParcelable(sticker, flags);
		// Null arrays can be written, and the default constructor leaves all three arrays null.
		parcel.writeParcelableArray(imageUris, flags);
		parcel.writeParcelableArray(videoUris, flags);
		parcel.writeParcelableArray(obsCopies, flags);
		parcel.writeParcelable(location, flags);
	}

}
