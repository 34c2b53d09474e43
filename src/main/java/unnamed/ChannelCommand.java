/*
 * Names the operations that ChannelTask.execute dispatches on, one case per constant.
 */
package unnamed;

enum ChannelCommand
{
    ISSUE_CHANNEL_TOKEN, 
    APPROVE_ISSUE_CHANNEL_TOKEN, 
    REVOKE_CHANNEL, 
    GET_APPROVED_CHANNELS, 
    GET_CHANNEL_BY_TAG, 
    GET_CHANNEL_INFO, 
    ISSUE_REQUEST_TOKEN_WITH_AUTH_SCHEME, 
    GET_CHANNEL_NOTI_SETTINGS, 
    UPDATE_CHANNEL_NOTI_SETTINGS, 
    RESERVE_COIN_USE, 
    SYNC_CHANNELS_AND_DOMAIN, 
    UPDATE_ALL_NATIVE_CHANNEL;
    
    /**
     * Defaults to false and is shared by every task using the constant. When false, most commands
     * run their synchronous path and ChannelTaskRunner reports the stored result.
     */
    boolean callbackRequired = false;
}
