package unnamed;

/**
 * Screen a buddy list request comes from.
 */
public enum RequestSource
{
    FRIEND_VIEW
}
