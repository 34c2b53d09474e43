package unnamed;

/**
 * Whose sticker list a load returns.
 */
public enum ListOwnerType
{
    MINE
}
