/*
 * Assembles https URLs for OBS images and files and for OBS operation requests. The image path
 * goes through buildUrl: profile types pick a profile CDN or the OBS server, other types use a
 * given base or the default server host, then a per-type path such as /os/g/key is added.
 * Operation URLs combine a configured protocol, the server host, the operation path, recipient and
 * a fixed endpoint name. Host values come from server managers at call time, so results follow the
 * current server setup.
 */
package jp.quatenex.line.android.obs.service;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.NetworkUtils;
import unnamed.ServerConfig;
import unnamed.ServerManager;
import unnamed.ServerManagerHolder;
import unnamed.StringUtils;
import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.obs.ImageType;

/**
 * 画像サーバへアクセスするためのUrlパスを作成するビルダー
 *
 */
public final class ObsUrlBuilder
{
	public static final String buildProfileUrl(String contactKey, String hash, boolean isPreview)
	{
		ImageType imageType;
		if (isPreview) {
			imageType = ImageType.IMAGE_PROFILE_PREVIEW;
		} else {
			imageType = ImageType.IMAGE_PROFILE;
		}
		return buildUrl(null, imageType, contactKey, hash);
	}

	public static final String buildMessageUrl(String messageId, boolean isPreview)
	{		
		ImageType imageType;
		if (isPreview) {
			imageType = ImageType.IMAGE_MESSAGE_PREVIEW;
		} else {
			imageType = ImageType.IMAGE_MESSAGE;
		}
		return buildUrl(null, imageType, messageId, null);
	}

    public static String buildOwnedMessageUrl(String contactKey, String messageId,
            boolean isPreview) {
        ImageType imageType;
        if (isPreview) {
            imageType = ImageType.IMAGE_MESSAGE_PREVIEW;
        } else {
            imageType = ImageType.IMAGE_MESSAGE;
        }
        return buildUrl(contactKey, imageType, messageId, null);
    }

	public static final String buildFileMessageUrl(String fileId)
	{
		return buildUrl(null, ImageType.FILE_MESSAGE, fileId, null);
	}

	/**
	 * Build full url to request obs file.
	 *
	 * @param imageType			ImageType of the object.
	 * @param objectKey			key of the object.
	 * @return
	 */
	public static final String buildUrlForType(final ImageType imageType, final String objectKey)
	{
		return buildUrl(null, imageType, objectKey, null);
	}

	private static final String buildUrl(String baseUrl, ImageType type, String objectKey, String name)
	{
		// Every image URL needs an object key; a null key fails here rather than producing a URL
		// ending in null.
		if (objectKey == null) {
			throw new IllegalArgumentException("OBSUrlBilder.buildUrl. key is null.");
		}

		final StringBuilder sb = new StringBuilder();
		sb.append("https://");
		if (type == ImageType.IMAGE_PROFILE || type == ImageType.IMAGE_PROFILE_PREVIEW) {
			String profileCdnServerUrl = ServerManager.getInstance().getServerUrl(ServerType.PROFILE_CDN_SERVER);
			String obsServerUrl = ServerManager.getInstance().getObsServerUrl();
			// Use the profile CDN only for a name that is not already an OBS profile path.
			if (!StringUtils.isEmpty(name)
					&& (name == null || !name.startsWith("/os/p/")) && !StringUtils.isEmpty(profileCdnServerUrl)) {
				sb.append(profileCdnServerUrl);
				sb.append(withLeadingSlash(name));
			} else {
				sb.append(obsServerUrl).append("/os/p/").append(objectKey);
			}
		} else {
			if (StringUtils.isNotEmpty(baseUrl)) {
				sb.append(baseUrl);
			} else {
				sb.append(ServerManagerHolder.getInstance().getServerHost());
			}
		}

		switch (type) {
			case IMAGE_PROFILE:
				/* FALL THROUGH */
			case IMAGE_PROFILE_PREVIEW:
				if (type == ImageType.IMAGE_PROFILE_PREVIEW) {
					sb.append("/preview");
				}
				break;
			case IMAGE_GROUP:
				sb.append("/os/g/").append(objectKey);
				break;
			case IMAGE_GROUP_PREVIEW:
				sb.append("/os/g/").append(objectKey).append("/preview");
				break;
			case IMAGE_MESSAGE:
				sb.append("/os/m/").append(objectKey);
				break;
			case IMAGE_MESSAGE_PREVIEW:
				sb.append("/os/m/").append(objectKey).append("/preview");
				break;
			case IMAGE_MESSAGE_MYHOME:
				sb.append("/os/h/").append(objectKey);
				break;
			case IMAGE_MESSAGE_MYHOME_PREVIEW:
				sb.append("/os/h/").append(objectKey).append("/preview");
				break;
			case FILE_MESSAGE:
				// File messages share the /os/m/ path used by image messages.
				sb.append("/os/m/").append(objectKey);
				break;
			case PRIVATE_CHAT_IMAGE_MESSAGE:
				sb.append("/os/em/").append(objectKey);
				break;
			default:
				// Types without a path here, such as the message editor type, yield null, so
				// callers must handle a null URL.
				return null;
		}
		return sb.toString();
	}
	
	/**
	 * Adds a slash only when missing: "a" becomes "/a", "/a" stays, null stays null.
	 */
	public static String withLeadingSlash(String path) {
		if (path == null) {
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			if (!path.startsWith("/")) {
				sb.append("/");
			}
			sb.append(path);
			return sb.toString();
		}
	}

	// OBS Operation

	/**
	 * Create request url of an OBS operation.
	 */
	public static final String buildOperationUrl(final ObsOperation type, final String operationUrl, final String recipient)
	{
		return buildOperationUrlWithObject(type, operationUrl, recipient, null);
	}

	public static final String buildOperationUrlWithObject(final ObsOperation type, final String operationUrl, final String recipient, final String objectKey)
	{
		// Both the operation path and the recipient are required for every operation type.
		if (StringUtils.isEmpty(operationUrl) || StringUtils.isEmpty(recipient)) {
			throw new IllegalArgumentException("OBSUrlBilder.buildUrl. key is null.");
		}

		final StringBuilder sb = new StringBuilder(64);
		sb.append(AppConfig.buildConfig.getProperty("TALK_SERVER_PROTOCOL_SSL")).append("://").append(ServerManagerHolder.getInstance().getServerHost());
		if (type == ObsOperation.UPLOAD) {
			sb.append("/r");
		}
		sb.append('/').append(operationUrl).append('/').append(recipient).append('/');

		switch (type) {
			case UPLOAD:
				// Uploads need an object key, so UPLOAD through buildOperationUrl, which passes
				// null, always throws.
				if (StringUtils.isEmpty(objectKey)) {
					throw new IllegalArgumentException("OBSUrlBilder.buildUrl. objectId is null.");
				} else {
					sb.append(objectKey);
				}
				break;

			case DOWNLOAD:
				sb.append("download.nhn"); break;

			case DELETE:
				sb.append("delete.nhn"); break;

			case OBJECT_INFO:
				sb.append("object_info.nhn"); break;

			case UPLOAD_PRECHECK:
				sb.append("upload_precheck.nhn"); break;

			case RTS_URL:
				sb.append("rts_url.nhn"); break;
		}
		return sb.toString();
	}

	public static final String addPreviewParam(String url, String preview)
	{
		// With an empty preview the URL comes back unchanged, since buf is only copied into url
		// when p is true.
		final boolean p = StringUtils.isNotEmpty(preview);

// add preview parameter to url if exists.
		try {
			final URL uri = new URL(url);
			final String query = uri.getQuery();
			final StringBuilder buf = new StringBuilder(url);
			if (query == null || query.length() == 0) {
				buf.append("?");
			} else if (p && !url.endsWith("&")) {
				buf.append("&");
			}

			if (p) {
				buf.append("p=").append(preview);
				url = buf.toString();
			}
		} catch (MalformedURLException e) {

		}
		return url;
	}

	public static final String buildCdnRootUrl()
	{
		final StringBuilder buf = new StringBuilder(64);
		buf.append("https://");
		// The CDN lookup is told whether the mobile network is inactive, so the chosen host can
		// depend on the current connection.
		final String cdnHost = ServerManager.getInstance().getServerUrl(ServerType.OBS_CDN_SERVER, !NetworkUtils.isMobileNetworkActive(), true);
		// Falls back to the default server host when no CDN host is configured.
		buf.append(StringUtils.isNotEmpty(cdnHost) ? cdnHost : ServerManagerHolder.getInstance().getServerHost());
		buf.append("/r");
		return buf.toString();
	}

	public static final String buildTalkObjectUrl(final String objectId)
	{
		// Builds a host-less path, e.g. "/talk/o/x" for id "x"; a null id appends the text "null".
		final StringBuilder buf = new StringBuilder(64);
		buf.append('/');
		buf.append("talk");
		buf.append('/');
		buf.append("o");
		buf.append('/');
		buf.append(objectId);
		return buf.toString();
	}
}
