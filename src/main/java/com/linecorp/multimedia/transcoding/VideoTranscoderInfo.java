/*
 * Describes a transcoding request by its source path, target path and listener. equals and
 * hashCode use only the two paths, so two requests for the same pair count as the same request
 * even when their listeners differ.
 */
package com.linecorp.multimedia.transcoding;

class VideoTranscoderInfo
{
    final String originalFilePath;
    final String targetFilePath;
    final VideoTranscoder.VideoTrancodingListener listener;

    public VideoTranscoderInfo(String originalFilePath, String targetFilePath, VideoTranscoder.VideoTrancodingListener listener)
    {
        this.originalFilePath = originalFilePath;
        this.targetFilePath = targetFilePath;
        this.listener = listener;
    }

    /**
     * A null path adds 0. Because the two hashes are summed, paths ("a","b") and ("b","a") get the
     * same hash code, but equals still tells them apart.
     */
    @Override
    public int hashCode()
    {
        int hc = 0;

        if (originalFilePath != null) {
            hc += originalFilePath.hashCode();
        }

        if (targetFilePath != null) {
            hc += targetFilePath.hashCode();
        }

        return hc;
    }

    /**
     * Paths match when both are null or equal by String.equals. The listener is never compared.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof VideoTranscoderInfo) {
            VideoTranscoderInfo info = (VideoTranscoderInfo)o;

            if ( (originalFilePath == null ? info.originalFilePath == null : originalFilePath.equals(info.originalFilePath)) &&
                 (targetFilePath == null ? info.targetFilePath == null : targetFilePath.equals(info.targetFilePath))
                ) {
                return true;
            }
        }

        return false;
    }
}
