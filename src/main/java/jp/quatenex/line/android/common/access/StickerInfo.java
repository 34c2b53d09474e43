/*
 * A Parcelable value object for one sticker: IDs, timestamp, order, variant, animation flag, size
 * and StickerType. The no-argument constructor and setters build instances by hand. writeToParcel
 * and the Parcel constructor use the same fixed field order, with the type last as its ordinal, so
 * the two must change together.
 */
package jp.quatenex.line.android.common.access;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerInfo
	implements Parcelable
{
	private long stickerId;
	private long packageId;
	private long timestamp;
	private int order;
	private int variant;
	private boolean animated;
	private int width;
	private int height;
	/**
	 * Defaults to NONE, so a parcel whose type int is out of range, or fails to read, still yields
	 * a non-null type.
	 */
	private StickerType type = StickerType.NONE;

    public static final Parcelable.Creator CREATOR = new StickerInfoCreator();

    public StickerInfo()
	{
	}

	public StickerInfo(Parcel source)
	{
		this.stickerId = source.readLong();
		this.packageId = source.readLong();
		this.timestamp = source.readLong();
		this.order = source.readInt();
		this.variant = source.readInt();
		// animated travels as a single byte, converted in both directions by ParcelUtils.
		this.animated = jp.quatenex.gallery.android.media.ParcelUtils.toBoolean(source.readByte());
		this.width = source.readInt();
		this.height = source.readInt();
		try {
			// fromIndex maps the stored ordinal back, turning an out-of-range value such as 7 into
			// NONE. Any exception leaves the NONE default in place.
			this.type = StickerType.fromIndex(source.readInt());
		}
		catch (Exception localException)
		{
		}
	}

	public final long getStickerId()
	{
		return this.stickerId;
	}

	public final void setStickerId(long stickerId) {
		this.stickerId = stickerId;
	}

	public final long getPackageId() {
		return this.packageId;
	}

	public final void setPackageId(long packageId) {
		this.packageId = packageId;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final int getOrder() {
		return this.order;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final int getVariant() {
		return this.variant;
	}

	public final void setVariant(int variant) {
		this.variant = variant;
	}

	/**
	 * Only ever sets animated to true; nothing in this class resets it to false.
	 */
	public final void setAnimated() {
		this.animated = true;
	}

	public final int getWidth() {
		return this.width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return this.height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final StickerType getType() {
		return this.type;
	}

	public final void setType(StickerType type) {
		this.type = type;
	}

	public String toString()
	{
		// Includes only the two IDs, so instances that differ in any other field print the same.
		return "StickerInfo stickerId=" + this.stickerId + "packageId = " + this.packageId;
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes in the same order the Parcel constructor reads: three longs, two ints, one byte,
		// two ints, then the type ordinal.
		dest.writeLong(this.stickerId);
		dest.writeLong(this.packageId);
		dest.writeLong(this.timestamp);
		dest.writeInt(this.order);
		dest.writeInt(this.variant);
		dest.writeByte(jp.quatenex.gallery.android.media.ParcelUtils.toByte(this.animated));
		dest.writeInt(this.width);
		dest.writeInt(this.height);

		try {
			dest.writeInt(this.type.ordinal());
		}
		catch (Exception localException)
		{
		}
	}
}
