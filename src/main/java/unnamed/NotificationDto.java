package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One notice as the notice server sends it and the notice database stores it.
 */
public class NotificationDto {
    long id;
    public String type;
    String title;
    String body;
    int linkType;
    String linkUrl;
    String marketUrl;
    String contentUrl;
    int displayCondition;
    String displayConditionValue;
    boolean showAgain;
    long revision;
    long closeDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getDisplayCondition() {
        return displayCondition;
    }

    public String getDisplayConditionValue() {
        return displayConditionValue;
    }

    public boolean isShowAgain() {
        return showAgain;
    }

    public long getRevision() {
        return revision;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public static NotificationDto fromJson(JSONObject json) {
        NotificationDto dto = new NotificationDto();
        dto.id = json.optLong("id");
        dto.type = json.optString("type");
        dto.title = json.optString("title");
        dto.body = json.optString("body");
        dto.linkType = json.optInt("linkType");
        dto.linkUrl = json.optString("linkUrl");
        dto.marketUrl = json.optString("marketUrl");
        dto.contentUrl = json.optString("contentUrl");
        dto.displayCondition = json.optInt("displayCondition");
        dto.displayConditionValue = json.optString("displayConditionValue");
        dto.showAgain = json.optBoolean("showAgain");
        dto.revision = json.optLong("revision");
        dto.closeDate = json.optLong("closeDate");
        return dto;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        json.put("title", title);
        json.put("body", body);
        json.put("linkType", linkType);
        json.put("linkUrl", linkUrl);
        json.put("marketUrl", marketUrl);
        json.put("contentUrl", contentUrl);
        json.put("displayCondition", displayCondition);
        json.put("displayConditionValue", displayConditionValue);
        json.put("showAgain", showAgain);
        json.put("revision", revision);
        json.put("closeDate", closeDate);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NotificationDto && ((NotificationDto) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
