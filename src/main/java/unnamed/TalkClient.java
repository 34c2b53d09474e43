package unnamed;

/**
 * The signed-in account's client, as the friend screens use it: the account's mid and its
 * invitation calls.
 */
public final class TalkClient {

    private final InvitationApi invitationApi = new InvitationApi();

    public final String getMyMid() {
        return AppContext.getInstance().getMid();
    }

    public final InvitationApi getInvitationApi() {
        return invitationApi;
    }
}
