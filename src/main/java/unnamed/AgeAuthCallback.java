package unnamed;

/**
 * Receives the DoCoMo age check step that follows the OpenID sign-in.
 */
public abstract class AgeAuthCallback {
    protected AgeAuthResult result;

    public abstract void onSuccess();
}
