package unnamed;

/**
 * Told when the connected Wi-Fi network is found to pass no traffic, and when that state ends.
 */
public interface WifiStateListener
{
    void onStateChanged(boolean marshmallow);

    void onReset();
}
