package unnamed;

import jp.quatenex.line.android.R;

public final class AnimResources {
	public static final int gallery_slide_left_in = R.anim.gallery_slide_left_in;
	public static final int gallery_slide_left_out = R.anim.gallery_slide_left_out;
	public static final int gallery_slide_right_in = R.anim.gallery_slide_right_in;
	public static final int gallery_slide_right_out = R.anim.gallery_slide_right_out;
}
