package unnamed;

/**
 * Sends a push token to the talk server at once; a null token removes it there.
 */
public final class PushTokenRegistrar {
    private static final PushTokenRegistrar instance = new PushTokenRegistrar();

    public static PushTokenRegistrar getInstance() {
        return instance;
    }

    public void registerToken(NotificationToken type, String token) throws PushRegisterException, ClientException {
        try {
            ChatRecordRepository.getInstance().updateToken(type, token);
        } catch (ServiceException e) {
            PushRegisterException ex = new PushRegisterException();
            ex.code = e.code;
            ex.errorCode = e.code;
            throw ex;
        } catch (NetworkException e) {
            throw new ClientException();
        }
    }
}
