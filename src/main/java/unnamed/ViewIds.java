package unnamed;

import jp.quatenex.line.android.R;

public final class ViewIds {
	public static final int seekbar = R.id.seekbar;
	public static final int play_pause_button = R.id.play_pause_button;
	public static final int time_text_view = R.id.time_text_view;
	public static final int save_button = R.id.save_button;
	public static final int mmplayer_controll_seekbar = R.id.mmplayer_controll_seekbar;
	public static final int video_player_replay_btn = R.id.video_player_replay_btn;
	public static final int video_player_function_btn = R.id.video_player_function_btn;
	public static final int video_player_function_btn_img = R.id.video_player_function_btn_img;
	public static final int video_player_function_btn_text = R.id.video_player_function_btn_text;
}
