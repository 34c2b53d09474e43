package unnamed;

/**
 * The talk server's refusal of this account, once the auth re-check confirmed it: the code and the
 * time. While it is set the requesters hand out no client (BaseRequester.invoke).
 */
final class AuthState
{
    private static final AuthState instance = new AuthState();

    ServiceErrorCode blockedCode;
    long blockedTime;

    static AuthState getInstance()
    {
        return instance;
    }

    boolean isBlocked()
    {
        return blockedCode != null;
    }

    void markBlocked(long time, ServiceErrorCode code)
    {
        blockedTime = time;
        blockedCode = code;
    }
}
