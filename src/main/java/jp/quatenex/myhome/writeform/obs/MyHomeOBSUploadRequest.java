package jp.quatenex.myhome.writeform.obs;

import java.io.File;

import jp.quatenex.linecafe.android.access.line.model.CafeInfo;
import jp.quatenex.linecafe.android.obs.net.OBSRequest;

import unnamed.MediaType;
import unnamed.PostAttachmentMediaType;
import unnamed.MyHomeConfig;
import unnamed.ObsConfig;
import unnamed.OidGenerator;

/**
 * An upload to the home's store. oid names the home channel whose token is sent with the upload.
 */
public class MyHomeOBSUploadRequest extends OBSRequest {
    public String oid;
    public String channelToken;

    public MyHomeOBSUploadRequest() {
        super(CafeInfo.MYHOME);
    }

    public static MyHomeOBSUploadRequest create(PostAttachmentMediaType type, String path, String requestId) {
        MyHomeOBSUploadRequest request = new MyHomeOBSUploadRequest();
        ObsConfig.init();
        request.objectId = OidGenerator.generate(ObsConfig.getServiceCode(), CafeInfo.MYHOME.getCode());
        request.mediaType = PostAttachmentMediaType.isVideoType(type) ? MediaType.VIDEO : MediaType.IMAGE;
        request.path = path;
        if (path != null) {
            File file = new File(path);
            request.fileName = file.getName();
            request.fileSize = file.length();
        }
        request.requestId = requestId;
        MyHomeConfig.getInstance();
        request.oid = String.valueOf(MyHomeConfig.getHomePort());
        return request;
    }

    @Override
    public OBSRequest copyWithPath(String path) {
        MyHomeOBSUploadRequest request = new MyHomeOBSUploadRequest();
        request.objectId = objectId;
        request.ownerId = ownerId;
        request.contentId = contentId;
        request.mediaType = mediaType;
        request.fileName = fileName;
        request.fileSize = fileSize;
        request.path = path;
        request.requestId = requestId;
        request.oid = oid;
        request.channelToken = channelToken;
        return request;
    }
}
