/*
 * Static holder for the server host and name, port numbers and proxy settings. Nothing is loaded
 * here, so each value keeps the Java default until its setter runs: strings start as null and
 * ports as 0.
 */
package unnamed;

/**
 * サーバ設定を保持するクラス
 */
public final class ServerConfig
{
    private static String serverHost;

    private static String serverName;

    private static int primaryPort;

    private static int secondaryPort;

    private static int tertiaryPort;

    private static int backupPort1;

    private static int backupPort2;

    private static int backupPort3;

    private static String proxyHost;

    private static String proxyAddress;

    private static String proxyUser;

    private static String proxyPassword;

    /**
     * Host and name are always set together in one call.
     */
    public static final void setServer(String host, String name)
    {
        serverHost = host;
        serverName = name;
    }

    /**
     * Sets all three main ports to 443. Before this call, getPrimaryPort and getSecondaryPort
     * return 0.
     */
    public static final void setDefaultPorts()
    {
        primaryPort = 443;
        secondaryPort = 443;
        tertiaryPort = 443;
    }

    /**
     * Sets all three backup ports to 443, the same value as the main ports.
     */
    public static final void setBackupPorts()
    {
        backupPort1 = 443;
        backupPort2 = 443;
        backupPort3 = 443;
    }

    /**
     * The proxy values are stored as given, including null, with no checks.
     */
    public static final void setProxyHost(String proxyHost)
    {
        ServerConfig.proxyHost = proxyHost;
    }

    public static final void setProxyAddress(String proxyAddress)
    {
        ServerConfig.proxyAddress = proxyAddress;
    }

    public static final void setProxyUser(String proxyUser)
    {
        ServerConfig.proxyUser = proxyUser;
    }

    public static final void setProxyPassword(String proxyPassword)
    {
        ServerConfig.proxyPassword = proxyPassword;
    }

    /**
     * @return ドメイン.
     */
    public static final String getServerHost()
    {
        return serverHost;
    }

    /**
     * @return ドメイン
     */
    public static final String getServerHostAlias()
    {
        // Returns the same field as getServerHost.
        return serverHost;
    }

    /**
     * @return サーバ名
     */
    public static final String getServerName()
    {
        return serverName;
    }

    /**
     * @return 主ポート
     */
    public static final int getPrimaryPort()
    {
        return primaryPort;
    }

    /**
     * @return 2番目のポート
     */
    public static final int getSecondaryPort()
    {
        return secondaryPort;
    }

    /**
     * @return バックアップ１ポート
     */
    public static final int getBackupPort1()
    {
        return backupPort1;
    }

    /**
     * @return バックアップ２ポート
     */
    public static final int getBackupPort2()
    {
        return backupPort2;
    }

    public static final String getProxyHost()
    {
        return proxyHost;
    }

    public static final String getProxyAddress()
    {
        return proxyAddress;
    }

    public static final String getProxyUser()
    {
        return proxyUser;
    }

    public static final String getProxyPassword()
    {
        return proxyPassword;
    }
}
