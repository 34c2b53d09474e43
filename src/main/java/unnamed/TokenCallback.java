package unnamed;

/**
 * Receives the session of a carrier age check.
 */
public abstract class TokenCallback {
    protected RequestTokenResult result;

    public abstract void onSuccess();
}
