package unnamed;

import jp.quatenex.line.android.R;

public final class LayoutIds {
	public static final int player_controll = R.layout.player_controll;
	public static final int player_seek_bar = R.layout.player_seek_bar;
	public static final int ad_video_overlay_view = R.layout.ad_video_overlay_view;
	public static final int channel_browser = R.layout.channel_browser;
}
