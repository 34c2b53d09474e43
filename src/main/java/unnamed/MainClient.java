package unnamed;

/**
 * The talk service calls made through the main connection. The talk service client itself is
 * not in the tree, so every call fails.
 */
public final class MainClient {

    public final RemoteContact getContact(String mid) throws ServiceException, ClientException {
        try {
            return ChatRecordRepository.getInstance().fetchContact(mid);
        } catch (ServerException e) {
            throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, e.getMessage());
        }
    }

    public final long getTimelineId() {
        throw new IllegalStateException("no talk client");
    }
}
