package unnamed;

/**
 * The app's components as ChatNotificationHelper reaches them. core() answers for the signed-in account: no
 * profile while no account is signed in; a chat's notifications are off when its row says so.
 */
public final class AppComponents {

    private static final AppComponents core = new AppComponents();

    private final UserProfile profile = new UserProfile() {
        @Override
        public boolean isNotificationDisabled(String chatId) {
            ChatInfo chat = ChatDao.getChat(chatId);
            return chat != null && !chat.isNotificationEnabled();
        }
    };

    public static AppComponents core() {
        return core;
    }

    public final UserProfile getUserProfile() {
        return StringUtils.isEmpty(AppContext.getInstance().getMid()) ? null : profile;
    }
}
