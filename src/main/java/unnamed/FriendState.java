package unnamed;

public enum FriendState {
    UNSPECIFIED,
    FRIEND,
    FRIEND_BLOCKED,
    RECOMMEND,
    RECOMMEND_BLOCKED,
    DELETED,
    DELETED_BLOCKED
}
