/*
 * Holds eight integer identifiers as public static final int literals, 0x7f080000 through
 * 0x7f080007 in declaration order, with no methods or state; callers inline each value at compile
 * time.
 */
package unnamed;

public final class PluralResources {
	
	public final static int gallery_alert_exceed_max_selectable_count_p = 0x7f080000;
	
	public final static int gallery_alert_photos_saved_failed = 0x7f080001;
	
	public final static int gallery_do_you_launch_apps_p = 0x7f080002;
	
	public final static int gallery_do_you_launch_camera_p = 0x7f080003;
	
	public final static int gallery_photo_count_p = 0x7f080004;
	
	public final static int gallery_video_count_p = 0x7f080005;
	
	public final static int hours_ago_p = 0x7f080006;
	
	public final static int minutes_ago_p = 0x7f080007;
}
