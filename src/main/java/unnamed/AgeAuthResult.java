package unnamed;

/**
 * DoCoMo age check after OpenID sign-in: the grant when the age is already known, otherwise the
 * page that asks the user.
 */
public class AgeAuthResult {
    public String grant;
    public String authUrl;
}
