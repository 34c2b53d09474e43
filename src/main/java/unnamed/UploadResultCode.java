/*
 * Outcome categories that the uploader reports inside an UploadResult.
 */
package unnamed;

/**
 * 업로드 결과
 */
public enum UploadResultCode
{
    SUCCESS, ILLEGAL_ARGUMENT, FAILED, NOT_CONNECTED_NETWORK, SIZE_OVER;
}
