package jp.quatenex.linecafe.android.obs.net;

import android.os.Parcel;

import jp.quatenex.linecafe.android.access.line.model.CafeInfo;

import jp.quatenex.myhome.writeform.obs.MyHomeOBSUploadRequest;

import unnamed.MediaType;
import unnamed.PostAttachmentMediaType;
import unnamed.ServerEnvironment;

/**
 * One object-storage upload: which service's store, the object id and the local file to send.
 * Addresses are {base}/cafe/{cafeId}/{upload|copy|info}.nhn?ver=1.0&oid={objectId}.
 */
public abstract class OBSRequest {
    protected CafeInfo serviceType;
    protected String objectId;
    protected String ownerId;
    protected String contentId;
    protected MediaType mediaType;
    protected String fileName;
    protected long fileSize;
    protected String path;
    protected String requestId;

    protected OBSRequest(CafeInfo serviceType) {
        this.serviceType = serviceType;
    }

    protected OBSRequest(Parcel parcel) {
        serviceType = CafeInfo.valueOf(parcel.readString());
        objectId = parcel.readString();
        ownerId = parcel.readString();
        contentId = parcel.readString();
        String type = parcel.readString();
        mediaType = type == null ? null : MediaType.valueOf(type);
        fileName = parcel.readString();
        fileSize = parcel.readLong();
        path = parcel.readString();
        requestId = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(serviceType.name());
        parcel.writeString(objectId);
        parcel.writeString(ownerId);
        parcel.writeString(contentId);
        parcel.writeString(mediaType == null ? null : mediaType.name());
        parcel.writeString(fileName);
        parcel.writeLong(fileSize);
        parcel.writeString(path);
        parcel.writeString(requestId);
    }

    public abstract OBSRequest copyWithPath(String path);

    public CafeInfo getService() {
        return serviceType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public static OBSRequest create(PostAttachmentMediaType type, String path, String requestId) {
        return MyHomeOBSUploadRequest.create(type, path, requestId);
    }

    public String getFilePath() {
        return path;
    }

    private String buildUrl(String action) {
        return ServerEnvironment.getBaseUrl() + "/cafe/" + serviceType.getCafeId() + "/" + action + ".nhn?ver=1.0&oid=" + objectId;
    }

    public String getUploadUrl() {
        return buildUrl("upload");
    }

    public String getCopyUrl() {
        return buildUrl("copy");
    }

    public String getObjectInfoUrl() {
        return buildUrl("info");
    }
}
