package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the notice server's answer: {"notifications": {...}, "newCount": {...}, "appInfo": {...},
 * "error": {...}}, each part optional.
 */
public class NoticeResponseConverter implements JsonMapper.Converter {
    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        NoticeResponse response = new NoticeResponse();
        JSONObject list = json.optJSONObject("notifications");
        if (list != null) {
            NotificationListDto dto = new NotificationListDto();
            dto.setWhiteList(list.optBoolean("whiteList"));
            dto.setServerTimestamp(list.optLong("serverTimestamp"));
            dto.setLastRevision(list.optLong("lastRevision"));
            List<NotificationDto> notices = new ArrayList<NotificationDto>();
            JSONArray items = list.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                notices.add(NotificationDto.fromJson(items.getJSONObject(i)));
            }
            dto.setNotifications(notices);
            dto.setCount(notices.size());
            response.notificationList = dto;
        }
        JSONObject newCount = json.optJSONObject("newCount");
        if (newCount != null) {
            response.newCount = new NewCountDto(newCount.optInt("count"), newCount.optLong("timestamp"));
        }
        JSONObject appInfo = json.optJSONObject("appInfo");
        if (appInfo != null) {
            response.appInfo = (AppInfoDto) new AppNoticeConverter().fromJson(appInfo);
        }
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            response.error = new NoticeErrorDto(error.optString("code"), error.optString("message"));
        }
        return response;
    }

    @Override
    public JSONObject toJson(Object value) {
        throw new UnsupportedOperationException();
    }
}
