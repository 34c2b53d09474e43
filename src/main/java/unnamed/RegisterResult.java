package unnamed;

/**
 * The business account the CMS created for a registration.
 */
public class RegisterResult {
    public String accountId;
}
