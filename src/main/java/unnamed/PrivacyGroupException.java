package unnamed;

/**
 * A post was refused because some of its privacy groups no longer exist on the server.
 */
public class PrivacyGroupException extends ApiException {
    private static final long serialVersionUID = 1L;

    private final Long[] groupIds;

    public PrivacyGroupException(String message, Long[] groupIds) {
        super(ApiErrorCode.PRIVACYGROUP_NOT_FOUND.code, message);
        this.groupIds = groupIds;
    }

    public final Long[] getGroupIds() {
        return groupIds;
    }
}
