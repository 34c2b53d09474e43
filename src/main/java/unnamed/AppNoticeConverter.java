package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class AppNoticeConverter implements JsonMapper.Converter {
    @Override
    public Object fromJson(JSONObject json) {
        AppInfoDto appInfo = new AppInfoDto();
        appInfo.version = json.optString("version");
        appInfo.url = json.optString("url");
        return appInfo;
    }

    @Override
    public JSONObject toJson(Object value) throws JSONException {
        AppInfoDto appInfo = (AppInfoDto) value;
        JSONObject json = new JSONObject();
        json.put("version", appInfo.version);
        json.put("url", appInfo.url);
        return json;
    }
}
