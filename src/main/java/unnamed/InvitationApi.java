package unnamed;

/**
 * Invitation calls of the account. The share text is the account's invite URL.
 */
public final class InvitationApi {

    public final void requestShareText(LineAtTaskListener callback) {
        AppContext.getAccountService().loadInviteUrl().addListener(callback);
    }
}
