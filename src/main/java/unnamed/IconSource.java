package unnamed;

/**
 * Which message row an icon belongs to.
 */
public enum IconSource {
    LINK_MESSAGE_ICON,
    SUGGEST_APP_ICON
}
