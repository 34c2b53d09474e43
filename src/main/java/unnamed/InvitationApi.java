package unnamed;

/**
 * Invitation calls of the account. The share text is the account's invite URL.
 */
public final class InvitationApi {

    public final void requestShareText(ResponseCallback2 callback) {
        AppContext.getAccountService().loadInviteUrl().addListener(callback);
    }
}
