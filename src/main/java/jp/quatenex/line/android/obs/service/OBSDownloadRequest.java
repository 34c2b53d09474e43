/*
 * Builds Parcelable descriptions of the image downloads to fetch from OBS, one static factory per
 * source: profile, group, home message, message editor, Uri or plain key. Each factory fills only
 * the fields its kind needs and leaves the rest null or zero. Identity depends only on the url:
 * equals and hashCode ignore type, flags and serial. writeToParcel and the Parcel constructor must
 * keep the same field order so a request survives being passed between components.
 */
package jp.quatenex.line.android.obs.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

import jp.quatenex.line.android.obs.ImageType;

public class OBSDownloadRequest implements Parcelable
{
	/**
	 * Flag bits packed into flags; bit 0 is set by non-preview factories but is tested by none of
	 * the getters below.
	 */
	private static final int IS_PREVIEW = 1 << 1;
	private static final int IS_CROP = 1 << 2;
	private static final int IS_CACHE = 1 << 3;
    private String url;
    private ImageType type;
    private String objectKey;
    private String name;
    private String owner;

    private int flags;
    private long serial;
    private String extraData;

    private boolean uriSource;

	/**
	 * Each request gets a serial from a random long plus the current time; the long sum may wrap
	 * silently, so serials can be negative.
	 */
	private OBSDownloadRequest()
	{
		serial = new Random().nextLong() + System.currentTimeMillis();
	}

    public final String getUrl()
    {
        return url;
    }
    
    public final ImageType getType()
    {
        return type;
    }
    
    public final String getObjectKey()
    {
        return objectKey;
    }
    
    public final String getOwner() {
        return owner;
    }

    public final String getName() {
        return name;
    }

    public final long getSerial()
    {
        return serial;
    }

    public final boolean isPreview()
    {
        return (flags & IS_PREVIEW) == IS_PREVIEW;
    }

    public final boolean isCropped()
    {
        return (flags & IS_CROP) == IS_CROP;
    }

    public final boolean isCached()
    {
        return (flags & IS_CACHE) == IS_CACHE;
    }

    @Override
    public int hashCode()
    {
    	int prime = 31;
    	// A null url hashes to 31, which matches equals treating two null urls as equal.
    	int hash = (url == null) ? 0 : url.hashCode();
    	return prime + hash;
    }

    @Override
    public boolean equals(Object obj)
    {
    	if (this == obj) return true;
    	if (obj == null) return false;
    	// Exact class match, so subclasses never equal this class even with the same url.
    	if (this.getClass() != obj.getClass()) return false;

    	OBSDownloadRequest target = (OBSDownloadRequest) obj;
    	if (this.url == null) {
    		if (target.url != null) return false;
    	} else if (!this.url.equals(target.url)) return false;

    	return true;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(url);
        // The type is sent as its ordinal, so both sides must share the same ImageType order; a
        // null type fails here.
        dest.writeInt(type.ordinal());
        dest.writeString(objectKey);
        dest.writeString(name);
        dest.writeString(owner);
        dest.writeInt(this.flags);
        dest.writeLong(serial);
        dest.writeString(extraData);
        dest.writeInt(uriSource ? 1 : 0);
    }

	public static final Parcelable.Creator CREATOR = new DownloadRequestCreator();

    OBSDownloadRequest(Parcel in)
    {
    	url = in.readString();
        // An ordinal outside ImageType.values() throws ArrayIndexOutOfBoundsException.
        type = ImageType.values()[in.readInt()];
        objectKey = in.readString();
        name = in.readString();
        owner = in.readString();
        flags = in.readInt();
        serial = in.readLong();
        extraData = in.readString();
        uriSource = in.readInt() != 0;
    }

	public static final OBSDownloadRequest createProfile(String owner, String hash, boolean preview, boolean crop)
	{
		final OBSDownloadRequest req = new OBSDownloadRequest();
		// A hash that is already an absolute http or https URL is used as is; otherwise the
		// profile URL is built from owner and hash.
		if (hash != null && (hash.startsWith("http://") || hash.startsWith("https://"))) {
			req.url = hash;
		} else {
			req.url = ObsUrlBuilder.buildProfileUrl(owner, hash, preview);
		}
		req.type = preview ? ImageType.IMAGE_PROFILE_PREVIEW : ImageType.IMAGE_PROFILE;
		req.objectKey = owner;
		req.name = hash;
		// This is the only factory that sets IS_CACHE; for example preview=true, crop=false gives
		// IS_PREVIEW|IS_CACHE.
		req.flags = (crop ? IS_CROP : 0) | (preview ? IS_PREVIEW : 1) | IS_CACHE;
        return req;
	}

	public static final OBSDownloadRequest createGroup(String id, boolean preview, boolean crop)
	{
        final OBSDownloadRequest req = new OBSDownloadRequest();
        req.url = ObsUrlBuilder.buildUrlForType(preview ? ImageType.IMAGE_GROUP_PREVIEW : ImageType.IMAGE_GROUP, id);
        req.type = preview ? ImageType.IMAGE_GROUP_PREVIEW : ImageType.IMAGE_GROUP;
        req.objectKey = id;
        req.flags = (crop ? IS_CROP : 0) | (preview ? IS_PREVIEW : 1);
        return req;
	}

    public static final OBSDownloadRequest createMessage(String messageId, boolean preview)
    {
        final OBSDownloadRequest req = new OBSDownloadRequest();
        req.url = ObsUrlBuilder.buildUrlForType(preview ? ImageType.IMAGE_MESSAGE_MYHOME_PREVIEW : ImageType.IMAGE_MESSAGE_MYHOME, messageId);
        req.type = preview ? ImageType.IMAGE_MESSAGE_MYHOME_PREVIEW : ImageType.IMAGE_MESSAGE_MYHOME;
        req.objectKey = messageId;
        req.flags = preview ? IS_PREVIEW : 1;
        return req;
    }

    public static final OBSDownloadRequest createMessageEditor(String owner, String hash, String url)
    {
        final OBSDownloadRequest req = new OBSDownloadRequest();
        req.url = url;
        req.type = ImageType.IMAGE_MESSAGE_MESSAGE_EDITOR;
        req.objectKey = hash;
        req.owner = owner;
        req.flags = 1;
        return req;
    }

	public final boolean isFromUri()
	{
		return uriSource;
	}

	/**
	 * Create OBSDownloadRequest with ImageType and {@link Uri}.
	 */
    public static final OBSDownloadRequest createFromUri(ImageType type, Uri uri)
    {
        final OBSDownloadRequest req = new OBSDownloadRequest();
        req.url = uri.toString();
        req.type = type;
        req.uriSource = true;
        return req;
    }

	public static final OBSDownloadRequest createFromKey(ImageType type, String key)
	{
		final OBSDownloadRequest req = new OBSDownloadRequest();
		// No network URL exists here, so the type's string form joined to the key by an underscore
		// serves as the url and equality key; flags stay 0, so isPreview, isCropped and isCached
		// all return false.
		req.url = type + "_" + key;
		req.objectKey = key;
		req.type = type;
		req.uriSource = true;
		return req;
	}
}
