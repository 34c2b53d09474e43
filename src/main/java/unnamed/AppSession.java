/*
 * Process-wide session state. init stores the application context and a device string; later calls
 * combine these into a user agent, read per-user preferences, or pass through to the media service
 * and bean container. Preference access needs init to have run first: getGroupId and getCafeId
 * return an empty string until then, while the video-alert methods throw a NullPointerException.
 * The group type comes from a LineGroupModel bean when one is registered.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.common.access.ShareDestination;
import jp.quatenex.linecafe.android.access.line.model.CafeInfo;
import jp.quatenex.linecafe.android.access.line.model.LineGroupModel;

public final class AppSession {

	private static Context appContext;

	private static BitmapHolder sharedHelper = null;
	private static BeanContainer modelManager = BeanContainerImpl.getInstance();
	private static String deviceInfo = "";
	
	public static void init(Context context) {

		// Must run before any preference read, because getPrefs dereferences appContext. For SDK
		// level 21 and locale ja_JP the device string is "(Android 21; ja-JP; MODEL Build/ID)",
		// with the model and build id filled in.
		appContext = context;
		deviceInfo = String.format("(Android %s; %s; %s Build/%s)",
								   Integer.valueOf(Build.VERSION.SDK_INT),
								   context.getResources().getConfiguration().locale.toString().replace("_", "-"),
								   Build.MODEL,
								   Build.ID);
	}
	
    /**
     * The file name includes the current user's mid, so each user gets a separate preferences
     * file; MODE_MULTI_PROCESS is passed so other processes using the same file are taken into
     * account.
     */
    private static final SharedPreferences getPrefs() {
    	return appContext.getSharedPreferences("LINECAFE_APP_" + AppContext.getInstance().getUserMid(), Context.MODE_MULTI_PROCESS);
    }

	public static String getGroupId() {
    	String result = "";
    	
    	if (appContext != null) {
    		result = getPrefs().getString("GROUP_ID", "");
    	}
    	
    	return result;
	}

	public static String getNoteServer() {
		String result = "";
		try {
			ObsMediaService service = ObsMediaFacade.getService();
			result = service.getShareUrl(ShareDestination.NOTE);
		} catch (Exception ex) {
		}
		return result;
	}
	
	public static String getUserAgent() {
		// Called only for its side effect of creating the shared holder before the static version
		// lookup; the returned holder is not used here.
		getHelper();
		return new StringBuilder()
				.append(BitmapHolder.getVersionName())
				.append(deviceInfo)
				.toString();
	}

	public static String getCafeId() {
    	String result = "";
    	
    	if (appContext != null) {
    		result = getPrefs().getString("CAFE_ID", "");
    	}    	
		return result;
	}

	public static void copyObsInfo(Context context, OBSCopyInfo info) {
		
		ObsMediaFacade.getService().saveCopyInfo(context, info);
	}
    
    public static void markVideoAlertShown() {
        
    	SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean("key_video_alert_has_shown", true);
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
    }

    public static boolean isVideoAlertShown() {
    	
    	return getPrefs().getBoolean("key_video_alert_has_shown", false);
    }

	public static String getLineVersion() {
		return DeviceInfoUtil.getUserAgent();
	}
    
	public static BitmapHolder getHelper() {
		if (sharedHelper == null) {
			sharedHelper = new BitmapHolder(ApplicationHolder.getApplication());
		}
		
		return sharedHelper;
	}

	public static ObsMediaService getAccessor() {
		ObsMediaService result = null;
		result = ObsMediaFacade.getService();
		return result;
	}
	
	public static String getObsServer() {
		ObsMediaService service = ObsMediaFacade.getService();
		return service.getServerUrl(ServerType.OBS_SERVER);
	}

	public static String getPokerServer() {
		ObsMediaService service = ObsMediaFacade.getService();
		return service.getServerUrl(ServerType.POKER_SERVER);
	}
    
	public static CafeInfo getGroupType() {
		
		LineGroupModel model = (LineGroupModel) modelManager.findBean(LineGroupModel.class);
		if (model != null) {
			return model.getGroupType();
		}
		
		// When no group model is registered, the default GROUP type is returned.
		return CafeInfo.GROUP;
	}
}
