/*
 * Describes one image upload to a group album as an OBSRequest with service type CafeInfo.ALBUM.
 * create fills a new request from a group id and local file path, copyWithPath clones one for
 * another path, and the Parcelable members pass it between components through CREATOR.
 */
package jp.quatenex.linealbum.android.obs;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.linecafe.android.access.line.model.CafeInfo;
import jp.quatenex.linecafe.android.obs.net.OBSRequest;

import java.io.File;

import unnamed.MediaType;
import unnamed.ObsConfig;
import unnamed.OidGenerator;

public class AlbumOBSUploadRequest extends OBSRequest
    implements Parcelable
{

    private AlbumOBSUploadRequest()
    {
        super(CafeInfo.ALBUM);
    }

    /** A photo of the group's album, under a new object id. */
    public static AlbumOBSUploadRequest create(String groupId, String path)
    {
        AlbumOBSUploadRequest request = new AlbumOBSUploadRequest();
        // ObsConfig is initialized before its service code feeds the new object id.
        ObsConfig.init();
        request.objectId = OidGenerator.generate(ObsConfig.getServiceCode(), CafeInfo.ALBUM.getCode());
        request.ownerId = groupId;
        request.mediaType = MediaType.IMAGE;
        request.path = path;
        request.fileName = new File(path).getName();
        // File.length gives 0 for a missing file, and name and size are captured only at creation.
        request.fileSize = new File(path).length();
        return request;
    }

    public final OBSRequest copyWithPath(String s)
    {
        AlbumOBSUploadRequest albumobsuploadrequest = new AlbumOBSUploadRequest();
        albumobsuploadrequest.serviceType = serviceType;
        albumobsuploadrequest.objectId = objectId;
        albumobsuploadrequest.ownerId = ownerId;
        albumobsuploadrequest.contentId = contentId;
        albumobsuploadrequest.mediaType = mediaType;
        albumobsuploadrequest.fileName = fileName;
        albumobsuploadrequest.fileSize = fileSize;
        albumobsuploadrequest.bucketName = bucketName;
        albumobsuploadrequest.path = s;
        // mediaType is set twice; the later IMAGE value is the one kept.
        albumobsuploadrequest.mediaType = MediaType.IMAGE;
        albumobsuploadrequest.requestId = requestId;
        albumobsuploadrequest.objectKey = objectKey;
        return albumobsuploadrequest;
    }

	/**
	 * Copied by copyWithPath but not written to the parcel, so a request rebuilt from a Parcel
	 * holds null here, as does bucketName.
	 */
	private String objectKey;
	private String bucketName;
	
	public final String getObjectKey()
	{
		return objectKey;
	}
	
	public final String getBucketName()
	{
		return bucketName;
	}

    public static final android.os.Parcelable.Creator CREATOR = new AlbumOBSUploadRequestCreator();

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
    }

    AlbumOBSUploadRequest(Parcel parcel)
    {
        super(parcel);
    }
}
