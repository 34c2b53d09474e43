package unnamed;

import jp.quatenex.line.android.R;

public final class Dimens {
	public static final int space_between_replay_and_action_button = R.dimen.space_between_replay_and_action_button;
	public static final int player_seekbar_touch_deligate_size = R.dimen.player_seekbar_touch_deligate_size;
}
