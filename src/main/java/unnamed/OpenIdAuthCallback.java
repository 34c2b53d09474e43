package unnamed;

/**
 * Receives the DoCoMo OpenID sign-in page.
 */
public abstract class OpenIdAuthCallback {
    protected String authUrl;

    public abstract void onSuccess();
}
