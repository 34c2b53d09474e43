package unnamed;

import jp.quatenex.line.android.R;

public final class MenuIds {
    public static final int debug_menu = R.menu.channel_debug_menu;
}
