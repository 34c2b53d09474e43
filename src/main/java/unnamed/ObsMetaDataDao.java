/*
 * Builds, once per process, a map of four thumbnail metadata entries (photo, video, multi-photo
 * and snap thumbnails) read as JSON from the MYHOME_OBS_METADATA preferences. Each entry is parsed
 * with NameTypeParser when its preference is non-empty and valid; otherwise a fixed default
 * ContentItem is used. Entries are keyed by their imageUrl. getObsMetaData looks a key up in that
 * map and returns null for an unknown key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.myhome.android.model.Category;
import jp.quatenex.myhome.android.model.ContentItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OBSMetaDataDAO
 */
public final class ObsMetaDataDao {
	/**
	 * Volatile so that the double-checked lock in getObsMetaDataMap publishes the finished map to
	 * other threads.
	 */
	private static volatile Map metaDataMap = null;
	
	public static ContentItem getObsMetaData(String key) {
		return (ContentItem)getObsMetaDataMap().get(key);
	}
	
	private static Map getObsMetaDataMap() {
		// The first check avoids locking once the map is built. The second check, under the class
		// lock, keeps two threads from both building it.
		if (metaDataMap == null) {
			synchronized (ObsMetaDataDao.class) {
				if (metaDataMap == null) {
					// This local shadows the field. The field is assigned only after all four
					// entries are in, so no reader sees a partial map.
					Map metaDataMap = new HashMap();
					new NameTypeParser();
					ContentItem metaData = null;
					
					// 이미지 메타데이터 
					String photoThumbMeta = unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_OBS_METADATA).getString("photoThumb", "");
					
					if (StringUtils.isNotEmpty(photoThumbMeta)) {
						try {
							// A parse error is logged and leaves metaData null, so the default
							// below is used.
							metaData = NameTypeParser.parseName(new JSONObject(photoThumbMeta));
						} catch (JSONException e) {
							MyHomeLogs.daoLogger.error(e, "[OBSMetaDataDAO] {0}", "photoThumb");
						}
					} else {
						MyHomeLogs.daoLogger.info("[OBSMetaDataDAO] empty : {0}", "photoThumb");
					}
					
					// Fallback when the preference was empty or unparsable: a photo thumbnail of
					// 400 by 320.
					if (metaData == null) {
						metaData = new ContentItem();
						metaData.imageUrl = "photoThumb";
						metaData.serviceName = "myhome";
						metaData.thumbnailType = "h";
						metaData.caption = "list_swh";
						metaData.width = 400;
						metaData.height = 320;
						metaData.category = Category.AC;
					}
					// The key is the entry's own imageUrl, so a parsed entry is stored under
					// whatever imageUrl the parser set.
					metaDataMap.put(metaData.imageUrl, metaData);
					
					
					// 비디오 메타데이터 
					metaData = null;
					String videoThumbMeta = unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_OBS_METADATA).getString("videoThumb", "");
					
					if (StringUtils.isNotEmpty(videoThumbMeta)) {
						try {
							metaData = NameTypeParser.parseName(new JSONObject(videoThumbMeta));
						} catch (JSONException e) {
							MyHomeLogs.daoLogger.error(e, "[OBSMetaDataDAO] {0}", "videoThumb");
						}
					} else {
						MyHomeLogs.daoLogger.info("[OBSMetaDataDAO] empty : {0}", "videoThumb");
					}
					
					if (metaData == null) {
						metaData = new ContentItem();
						metaData.imageUrl = "videoThumb";
						metaData.serviceName = "myhome";
						metaData.thumbnailType = "h";
						metaData.caption = "list_swh";
						metaData.width = 400;
						// The default video thumbnail is 400 by 236.
						metaData.height = 236;
						metaData.category = Category.F;
					}
					metaDataMap.put(metaData.imageUrl, metaData);
					
					
					// 다중이미지 썸네일 메타데이터 
					metaData = null;
					String multPhotoThumbMeta = unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_OBS_METADATA).getString("multiPhotoThumb", "");
					
					if (StringUtils.isNotEmpty(multPhotoThumbMeta)) {
						try {
							metaData = NameTypeParser.parseName(new JSONObject(multPhotoThumbMeta));
						} catch (JSONException e) {
							MyHomeLogs.daoLogger.error(e, "[OBSMetaDataDAO] {0}", "multiPhotoThumb");
						}
					} else {
						MyHomeLogs.daoLogger.info("[OBSMetaDataDAO] empty : {0}", "multiPhotoThumb");
					}
					
					if (metaData == null) {
						metaData = new ContentItem();
						metaData.imageUrl = "multiPhotoThumb";
						metaData.serviceName = "myhome";
						metaData.thumbnailType = "h";
						metaData.caption = "mlist_s";
						// The default multi-photo thumbnail is square, 125 by 125.
						metaData.height = 125;
						metaData.width = 125;
						metaData.category = Category.AC;
					}
					metaDataMap.put(metaData.imageUrl, metaData);

					//스냅 썸네일
					metaData = null;
					String snapThumbMeta = unnamed.PreferenceProvider.getPreferences(unnamed.PrefFile.MYHOME_OBS_METADATA).getString("snapThumb", "");

					if (StringUtils.isNotEmpty(snapThumbMeta)) {
						try {
							metaData = NameTypeParser.parseName(new JSONObject(snapThumbMeta));
						} catch (JSONException e) {
							MyHomeLogs.daoLogger.error(e, "[OBSMetaDataDAO] {0}", "snapThumb");
						}
					} else {
						MyHomeLogs.daoLogger.info("[OBSMetaDataDAO] empty : {0}", "snapThumb");
					}

					if (metaData == null) {
						metaData = new ContentItem();
						metaData.imageUrl = "snapThumb";
						metaData.serviceName = "myhome";
						metaData.thumbnailType = "h";
						metaData.caption = "list_swh";
						metaData.width = 400;
						metaData.height = 236;
						metaData.category = Category.F;
					}
					metaDataMap.put(metaData.imageUrl, metaData);
					// Publishing the complete map here is what lets the unsynchronized first check
					// skip the lock.
					ObsMetaDataDao.metaDataMap = metaDataMap;
				}
			}
		}
		return metaDataMap;
	}
}
