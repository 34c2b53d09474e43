/*
 * Display flags for post rows, with four preset combinations shared by reference.
 */
package unnamed;

public final class PostViewStyle {
    public static final PostViewStyle DEFAULT = new PostViewStyle(true, false, false, true, true);
    public static final PostViewStyle WITH_BORDER = new PostViewStyle(true, true, false, false, true);
    public static final PostViewStyle NO_ACTION = new PostViewStyle(true, false, false, false, true);
    public static final PostViewStyle COMPACT = new PostViewStyle(false, false, true, false, true);
    public final boolean showCount;
    /**
     * The only non-final flag, so it can change after construction, including on the shared
     * presets.
     */
    public boolean showActions;
    public final boolean showHeader;
    public final boolean showFooter;
    public final int columnCount;
    public final boolean showProfile;

    /**
     * Arguments map to fields by position: the first to showHeader, then showFooter, showActions,
     * showProfile and showCount. columnCount is always 2.
     */
    public PostViewStyle(boolean showProfile, boolean showHeader, boolean showMessage, boolean showCount, boolean showMenu) {
        this.showHeader = showProfile;
        this.showFooter = showHeader;
        this.columnCount = 2;
        this.showActions = showMessage;
        this.showProfile = showCount;
        this.showCount = showMenu;
    }
}
