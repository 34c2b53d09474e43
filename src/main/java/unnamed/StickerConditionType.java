package unnamed;

/**
 * Condition under which a sticker package is given away.
 */
public enum StickerConditionType
{
    NO_EVENT,
    CARRIER_ANY,
    BUDDY_ANY,
    INSTALL_ANDROID,
    MISSION_ANY,
    MUSTBUY_ANY
}
