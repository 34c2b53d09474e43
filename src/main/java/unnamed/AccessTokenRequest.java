package unnamed;

/**
 * Kind of object storage access token asked of the talk server.
 */
public enum AccessTokenRequest {
    OBS_GENERAL,
    OBS_VIDEO
}
