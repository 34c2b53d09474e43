package unnamed;

/**
 * Outcome of a business account registration: the new account's mid, and whether its profile
 * image was uploaded.
 */
public class RegistrationResult {
    public final String mid;
    public final boolean profileImageUploaded;

    public RegistrationResult(String mid, boolean profileImageUploaded) {
        this.mid = mid;
        this.profileImageUploaded = profileImageUploaded;
    }
}
