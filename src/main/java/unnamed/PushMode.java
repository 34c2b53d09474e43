/*
 * Push mode states; Init marks a mode that PingSettings.getPushMode has not resolved yet.
 */
package unnamed;

/**
 * プッシュ状態
 */
public enum PushMode
{
    Init,

    Off,

    Gcm,

    On;
}
