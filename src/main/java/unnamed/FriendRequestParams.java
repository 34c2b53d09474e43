package unnamed;

/**
 * Where a friend request sent through ChatRecordRepository.sendMessage comes from.
 */
public enum FriendRequestParams {
    TIMELINE;
}
