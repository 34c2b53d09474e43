/*
 * Chooses per-build-phase settings for the home and timeline services. App credentials live in a
 * lazily created singleton, while server hosts and ports are built fresh on each static getter
 * call. In phases other than ALPHA, a host reported by the media service is used, and a fixed
 * default host applies only when the service returns an empty one; ALPHA always uses its fixed
 * host. Ports come from ShareDestination ids parsed as integers, and URL schemes depend on the
 * network at call time, so repeated calls can return different values.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.common.access.ShareDestination;

public final class MyHomeConfig {
	private static volatile MyHomeConfig instance = null;
	
	/**
	 * 1000 * 60 * 20 = 1,200,000 ms, which is 20 minutes.
	 */
	public static long cacheDuration = 1000 * 60 * 20;
	
	public static int pageSize = 20;

	public static int pageCount = 10;
	
	private String appId;

	private String appKey;
	
	// 스크린 사이즈
	private ScreenBase screenBase;

	/**
	 * The credentials are fixed by the build phase at the first getInstance call; any phase that
	 * is not listed falls to the default branch.
	 */
	private MyHomeConfig() {
		switch (AppSetup.getBuildPhase()) {
			case ALPHA:
		        appId = "YOUR_DEV_APP_ID";
		        appKey = "YOUR_DEV_APP_KEY";
				break;
			case BETA:
		        appId = "YOUR_DEV_APP_ID";
		        appKey = "YOUR_DEV_APP_KEY";
	        	break;
			case RC:
		        appId = "YOUR_APP_ID";
		        appKey = "YOUR_APP_KEY";
	        	break;
			default:
		        appId = "YOUR_APP_ID";
		        appKey = "YOUR_APP_KEY";
	        	break;
		}
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static MyHomeConfig getInstance() {
		if (instance == null) {
			instance = new MyHomeConfig();
		}
		return instance;
	}
	
	public final String getAppKey() {
		return appKey;
	}

	private static MyHomeServerEndpoint buildHomeEndpoint() {
		MyHomeServerEndpoint endpoint = null;
		switch (AppSetup.getBuildPhase()) {
			case ALPHA:
				endpoint = new MyHomeServerEndpoint("alpha-myhome.example", ShareDestination.HOME.alphaId);				
				break;
			case BETA:
				endpoint = createEndpoint(ServerType.HOME_SERVER, "home-official-beta.example", ShareDestination.HOME.betaId);
				break;
			case RC:
				endpoint = createEndpoint(ServerType.HOME_SERVER, "home-official-rc.example", ShareDestination.HOME.releaseId);
				break;
			default:
				endpoint = createEndpoint(ServerType.HOME_SERVER, "home-official.example", ShareDestination.HOME.releaseId);
				break;
		}
		return endpoint;
	}
	
	private static MyHomeServerEndpoint buildTimelineEndpoint() {
		MyHomeServerEndpoint endpoint = null;
		switch(AppSetup.getBuildPhase()) {
			case ALPHA:
				endpoint = new MyHomeServerEndpoint("timeline-alpha.example", ShareDestination.TIMELINE.alphaId);
				break;
			case BETA:
				endpoint = createEndpoint(ServerType.TIMELINE_SERVER, "timeline-beta.example", ShareDestination.TIMELINE.betaId);
				break;
			case RC:
				endpoint = createEndpoint(ServerType.TIMELINE_SERVER, "rc-timeline.example", ShareDestination.TIMELINE.releaseId);
				break;
			default:
				endpoint = createEndpoint(ServerType.TIMELINE_SERVER, "timeline.example", ShareDestination.TIMELINE.releaseId);
				break;
		}
		return endpoint;
	}
	
	/**
	 * defaultPort is parsed by MyHomeServerEndpoint with Integer.parseInt, so a non-numeric id
	 * throws NumberFormatException; the port never comes from the service.
	 */
	private static MyHomeServerEndpoint createEndpoint(ServerType serverType, String defaultHost, String defaultPort) {
		
		String host = ObsMediaFacade.getService().getServerUrl(serverType);
		
		if (StringUtils.isEmpty(host)) {
			host = defaultHost;
		}
		return new MyHomeServerEndpoint(host, defaultPort);
	}
	
	/**
	 * Each call rebuilds the endpoint, so a changed server URL or network state shows up on the
	 * next call.
	 */
	public static String getHomeHost() {
		return buildHomeEndpoint().getHost();
	}
	
	public static int getHomePort() {
		return buildHomeEndpoint().port;
	}
	
	/**
	 * Only the host is returned, but the port id is still parsed, so an invalid id throws here
	 * too.
	 */
	public static String getHomeApiHost() {
		String host = null;
		switch (AppSetup.getBuildPhase()) {
		case ALPHA:
			host = new MyHomeServerEndpoint("alpha-homeapi.example", ShareDestination.HOME.alphaId).getHost();	
			break;
		case BETA:
			host = createEndpoint(ServerType.HOME_API_SERVER, "beta-homeapi.example", ShareDestination.HOME.betaId).getHost();
			break;
		case RC:
			host = createEndpoint(ServerType.HOME_API_SERVER, "stage-homeapi.example", ShareDestination.HOME.releaseId).getHost();
			break;
		default:
			host = createEndpoint(ServerType.HOME_API_SERVER, "homeapi.example", ShareDestination.HOME.releaseId).getHost();
			break;
		}
		return host;
	}

	public static String getTimelineHost() {
		return buildTimelineEndpoint().getHost();
	}

	public static int getTimelinePort() {
		return buildTimelineEndpoint().port;
	}
	
	public static String getObsUrl() {
		// every build phase uses the same OBS url
		switch (AppSetup.getBuildPhase()) {
			default:
				break;
		}
		// HTTPS is chosen on Wi-Fi or when the useHttps setting is on; otherwise plain HTTP is
		// used.
		if (NetworkUtils.isWifiConnected() || ServerManagerHolder.getInstance().settings.useHttps) {
			return new StringBuilder("https://").append(ObsMediaFacade.getServerUrl(ServerType.OBS_SERVER)).toString();
		}
		return new StringBuilder("http://").append(ObsMediaFacade.getServerUrl(ServerType.OBS_SERVER)).toString();
	}
	
	public static String getObsCdnUrl() {
		// The CDN URL always uses HTTP, whatever the network.
		return "http://" + ObsMediaFacade.getServerUrl(ServerType.OBS_CDN_SERVER);
	}
	
	//
	// Getting the path for device private space.
	//
	public static File getPrivateDir(Context context) {
		return context.getDir("myhome", Context.MODE_PRIVATE);
	}
	
	//
	// Getting the path on external storage.
	//
	public static File getExternalDir(Context context) {
		
		StringBuilder sb = new StringBuilder(32);
		sb.append("Android").append(File.separatorChar);
		sb.append("data").append(File.separatorChar);
		sb.append(context.getPackageName()).append(File.separatorChar);
		sb.append("myhome");

		// For the package com.app the path is <external storage>/Android/data/com.app/myhome.
		File dir = new File(Environment.getExternalStorageDirectory(), sb.toString());
		
		// mkdirs also creates any missing parent levels. Its result is ignored, so the returned
		// File may still not exist. It is null only if an exception is thrown.
		try {
			if (dir.exists() == false) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			dir = null;
		}
		
		return dir;
	}
	
	public static boolean isServerEnabled(ServerType serverType) {
		// Delegates straight to the media service; no default applies here.
		return ObsMediaFacade.getService().isServerAvailable(serverType);
	}
	
	/**
	 * 사용자 디바이스 스크린 사이즈 (대략적인) 정보를 구한다.
	 * 
	 * @param context
	 */
	public final void updateScreenBase(Context context) {
		// Buckets by width in pixels: 480 or less gives BASE_480, 720 or more gives BASE_800, and
		// 481 to 719 gives BASE_640, so a 600-pixel-wide screen gets BASE_640.
		int resolution = context.getResources().getDisplayMetrics().widthPixels;
		if (resolution <= 480) {
			screenBase = ScreenBase.BASE_480;
		} else if (resolution >= 720) {
			screenBase = ScreenBase.BASE_800;
		} else {
			screenBase = ScreenBase.BASE_640;
		}
	}
	
	/**
	 * Returns null until updateScreenBase has run on this instance.
	 */
	public final ScreenBase getScreenBase() {
		return screenBase;
	}
}
