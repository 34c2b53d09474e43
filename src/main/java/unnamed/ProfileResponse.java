package unnamed;

/** The profile of the signed-in user as the profile service returns it. */
public class ProfileResponse {
    public String mid;
}
