package unnamed;

import jp.quatenex.line.android.R;

public final class AnimationIds {
    public static final int hold = R.anim.channel_hold;
    public static final int shorttime_slide_down = R.anim.channel_shorttime_slide_down;
    public static final int fade_out = R.anim.fade_out;
}
