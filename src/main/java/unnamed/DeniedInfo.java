/*
 * Immutable pair of the app version code and the time at which requests were denied.
 * PingSettings.getDeniedInfo builds it, and RequestManager.isAllowed checks it.
 */
package unnamed;

/**
 * Denied情報構造体
 */
public final class DeniedInfo
{
    private final int appVersionCode;

    // Denyはアプリ更新か、拒否時刻から2日経過で解除される
    private final long deniedTime;

    public DeniedInfo(int appVersionCode, long deniedTime)
    {
        this.appVersionCode = appVersionCode;
        this.deniedTime = deniedTime;
    }

    public final int getAppVersionCode()
    {
        return this.appVersionCode;
    }

    public final long getDeniedTime()
    {
        return this.deniedTime;
    }
}
