package jp.quatenex.line.android.common.access;

/**
 * Represents a field of a chat message.
 */
public enum MessageField {

    /**
     * Passed to ObsMediaService.readColumn to choose which column is read from a cursor.
     */
    MESSAGE_LOCAL_ID,

    MESSAGE_SERVER_ID,
 
    MESSAGE_EXTRA_DOWNLOAD_URL,
    
    MESSAGE_EXTRA_PREVIEW_URL,
    
    MESSAGE_CREATED_TIME,

    MESSAGE_FROM_MID,

    MESSAGE_OBS_POP
}
