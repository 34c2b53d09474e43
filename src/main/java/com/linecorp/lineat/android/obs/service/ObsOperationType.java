package com.linecorp.lineat.android.obs.service;

/**
 * OBS Operation type.
 */
public enum ObsOperationType {
    /**
     * OBS upload transaction
     */
    UPLOAD,
    /**
     * OBS download transaction.
     */
    DOWNLOAD,
    /**
     * OBS delete object transaction.
     */
    DELETE,
    /**
     * get information of OBS object.
     */
    OBJECT_INFO,

    /**
     * OBS upload precheck request
     */
    UPLOAD_PRECHECK,
    /**
     * OBS playback url request
     */
    PLAYBACK_URL,
}
