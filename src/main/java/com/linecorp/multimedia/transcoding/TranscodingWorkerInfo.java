/*
 * Records one transcoding job as its source path, output path and the remote callback to notify.
 * isSame identifies a job by comparing both paths.
 */
package com.linecorp.multimedia.transcoding;

class TranscodingWorkerInfo
{
    final String originalFilePath;
    final String targetFilePath;
    final IVideoTranscodingServiceCallback callback;

    public TranscodingWorkerInfo(String originalFilePath, String targetFilePath, IVideoTranscodingServiceCallback callback)
    {
        this.originalFilePath = originalFilePath;
        this.targetFilePath = targetFilePath;
        this.callback = callback;
    }

    /**
     * Returns true only when both stored paths equal the given ones under String.equals; the
     * callback plays no part in the match.
     */
    public boolean isSame(String filepath, String filepathOut)
    {
        if ( (originalFilePath != null || filepath == null) &&
             (targetFilePath != null || filepathOut == null) && originalFilePath.equals(filepath) && targetFilePath.equals(filepathOut)
            ) {
            return true;
        }

        return false;
    }
}
