package unnamed;

/**
 * The account's user id was registered, so the account's profile is loaded again.
 */
public final class RegisterUserIdHandler extends ChatEvent {
    public RegisterUserIdHandler() {
        super(BadgeItemKey.REGISTER_USERID);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) throws Exception {
        AppContext.getAccountService().refreshSession();
        return true;
    }
}
