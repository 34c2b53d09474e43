/*
 * Holds a chat message's extra attributes as a map from string names to string values, and
 * converts that map to and from a tab-separated name/value text. Typed getters and setters wrap
 * getParam and putParam over fixed keys, parsing numbers with fallback defaults and mapping codes
 * to enums. fromMessage builds an instance around a ServiceMessageSource's parameter map and then
 * copies fields chosen by content type; mergeDefaults fills keys that are absent from another
 * instance. getProductType caches its first parse, so later changes to PRDTYPE do not change its
 * result.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.model.ActivityType;
import jp.quatenex.line.android.model.BoardType;
import jp.quatenex.line.android.model.MediaMessage;
import jp.quatenex.line.android.service.ServiceMessageSource;
import jp.quatenex.line.android.service.ServiceRequestType;

public final class ChatHistoryParameters {
    /**
     * Backing store for every attribute. The private constructor adopts the caller's map by
     * reference, so changes made through either side are shared.
     */
    private final Map<String, String> params;
    /**
     * Cache for getProductType; null until the first call.
     */
    private ProductType productType;

    public ChatHistoryParameters() {
        this.params = new HashMap<>();
    }

    /**
     * Used by fromMessage; a null map is replaced by a fresh empty one.
     */
    private ChatHistoryParameters(Map<String, String> map) {
        if (map != null) {
            this.params = map;
        } else {
            this.params = new HashMap<>();
        }
    }

    public ChatHistoryParameters(String value) {
        this.params = new HashMap<>();

        // value holds tab-separated name/value pairs
        if (StringUtils.isNotEmpty(value)) {
            String[] nameValuePairs = value.split("\t");
            // Text with no tab yields one element and is rejected with a warning; String.split
            // also drops trailing empty fields, so "a\t" gives just ["a"].
            if (nameValuePairs != null && nameValuePairs.length > 1) {
                for (int i = 0; i < nameValuePairs.length; i += 2) {
                    String key = nameValuePairs[i];
                    // With an odd field count, as in "a\t1\tb" (three fields), this check fires at
                    // i = 2 because 3 < 4, so parsing stops there, keeping a=1 and dropping b.
                    if (nameValuePairs.length < i + 2) {
                        Log.w("ChatHistoryParameters", "failed parse chat history parameters. name=" + key + " is null." + nameValuePairs);
                        return;
                    }
                    this.putParam(key, nameValuePairs[i + 1]);
                }
            } else {
                Log.w("ChatHistoryParameters", "failed parse chat history parameters." + nameValuePairs);
            }
        }
    }

    /**
     * Writes each entry as name, tab, value, tab in HashMap iteration order, so entry order is not
     * fixed. A null value is appended as the text null, and a value holding a tab would split into
     * extra fields when read back; serializeEscaped handles both cases.
     */
    public final String serialize() {
        StringBuilder sb = new StringBuilder();
        
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            sb.append(key).append("\t")
                  .append(entry.getValue()).append("\t");
        }
        
        // Removes the one trailing tab the loop leaves; an empty map gives no text.
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        
        return sb.toString();
    }

    /**
     * Same layout as serialize, but it skips null keys, writes null values as nothing and turns
     * tabs inside values into spaces, so "x\ty" is stored as "x y" and a value never adds fields
     * when read back.
     */
    public final String serializeEscaped() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                stringBuilder.append(key).append("\t").append(value == null ? "" : value.replace('\t', ' ')).append("\t");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    public final boolean hasPreviewUrl() {
        return StringUtils.isNotEmpty(getPreviewUrl());
    }

    public final void setDownloadUrl(String url) {
        putParam("DOWNLOAD_URL", url);
    }

    public final String getDownloadUrl() {
        return getParam("DOWNLOAD_URL");
    }

    /** The attachment's upload: complete once its object's download url is set. */
    public final ChatMessageState getState() {
        return StringUtils.isNotEmpty(getDownloadUrl()) ? ChatMessageState.COMPLETE_UPLOAD : ChatMessageState.WAITING_COMPLETE_UPLOAD;
    }

    public final String getDownloadToken() {
        return getParam("DOWNLOAD_TOKEN");
    }

    public final String getPreviewUrl() {
        return getParam("PREVIEW_URL");
    }

    public final void setPreviewUrl(String previewUrl) {
        this.putParam("PREVIEW_URL", previewUrl);
    }

    public final String getObsPop() {
        return getParam("OBS_POP");
    }

    // VoIP --
    public final VoipResult getVoipResult() {
        String name = getParam("voipResult");
        // Null when voipResult is absent or matches no VoipResult value exactly; fromMessage
        // writes this key from VoipResult.value.
        return name != null ? VoipResult.fromValue(name) : null;
    }

    public final void setStickerId(long value) {
        putParam("stickerId", String.valueOf(value));
    }

    /**
     * Falls back to -1 when stickerId is absent or is not a valid long; the package getters below
     * use the same fallback.
     */
    public final long getStickerId() {
        return getLongParam("stickerId", -1);
    }

    public final void setStickerPackageId(long value) {
        putParam("stickerPackageId", String.valueOf(value));
    }

    public final long getStickerPackageId() {
        return getLongParam("stickerPackageId", -1);
    }

    public final void setStickerPackageVer(long value) {
        putParam("stickerPackageVer", String.valueOf(value));
    }

    public final long getStickerPackageVer() {
        return getLongParam("stickerPackageVer", -1);
    }

    public final void setStickerText(String value) {
        putParam("stickerText", value);
    }

    public final void setStickerOption(StickerType type) {
        // Null and NONE store nothing, which leaves any earlier stickerOption in place;
        // getStickerOption reads an absent key as NONE.
        if (type == null || type == StickerType.NONE) {
            return;
        }
        putParam("stickerOption", type.getCode());
    }

    public final StickerType getStickerOption() {
        final String code = getParam("stickerOption");

        // Only the exact codes A, S and AS map to sticker types; anything else, lowercase forms
        // included, falls back to NONE.
        return StringUtils.isEmpty(code) ? StickerType.NONE : "A".equals(code) ? StickerType.ANIMATION_TYPE
                   : "S".equals(code) ? StickerType.SOUND_TYPE : "AS".equals(code) ? StickerType.ANIMATION_SOUND_TYPE
                             : StickerType.NONE;
    }

    public final ProductType getProductType() {
        // Parsed once per instance; a null or unknown PRDTYPE caches UNKNOWN.
        if (this.productType == null) {
            this.productType = ProductType.fromValue(getParam("PRDTYPE"));
        }

        return this.productType;
    }

    public final int getMsgTemplate() {
        // Defaults to 1 when MSGTPL is absent or not an int.
        return getIntParam("MSGTPL", 1);
    }

    public final String getProductId() {
        return getParam("PRDID");
    }

    public final void setAudioLength(long value) {
        putParam("AUDLEN", String.valueOf(value));
    }

    public final long getAudioLength() {
        return getLongParam("AUDLEN", 0);
    }
    
    private String getRaw(final String name) {
        return params.get(name);
    }

    /**
     * Reads the post fields by their raw keys. Numeric fields fall back to 0 or -1 when absent or
     * unparsable, and isOwner is true only for the text true in any letter case; null gives false.
     */
    public final MediaMessage toMediaMessage() {
        return new MediaMessage(
            BoardType.fromCode(getRaw("serviceType")),
            getRaw("serviceName"),
            getRaw("officialName"),
            getRaw("albumName"),
            ActivityType.fromCode(getRaw("contentType")),
            getRaw("text"),
            getRaw("postEndUrl"),
            getRaw("cafeId"),
            this.getIntParam("width", 0),
            this.getIntParam("height", 0),
            this.getIntParam("mediaCount", 0),
            getRaw("mediaOid"),
            getRaw("mediaType"),
            getRaw("location"),
            this.getIntParam("stickerId", -1),
            this.getIntParam("packageId", -1),
            this.getIntParam("packageVersion", -1),
            getRaw("locKey"),
            this.getIntParam("deleted", 0),
            this.getIntParam("likeCount", 0),
            Boolean.parseBoolean(getRaw("isOwner"))
        );
    }

    public final void markDeleted() {
        // Sets the value that toMediaMessage reads through getIntParam("deleted", 0).
        params.put("deleted", "1");
    }
    
    public final void putAll(Map<String, String> map) {
        // Incoming entries overwrite existing keys; a null map is ignored.
        if (map != null) {
            params.putAll(map);
        }
    }

    public final ServiceRequestType getMsgTemplateSource() {
        return ServiceRequestType.fromCode(getParam("msgTpl"));
    }

    public final String getAppName() {
        return getParam("appName");
    }

    public final String getPreviewUrlAlt() {
        return getParam("previewUrl");
    }

    public final String getAltLinkUri() {
        return getParam("a-linkUri");
    }

    public final String getAltInstallUrl() {
        return getParam("a-installUrl");
    }

    public final String getAltLaunchUri() {
        return getParam("a-launchUri");
    }

    public final String getSubText() {
        return getParam("subText");
    }

    public final String getLinkText() {
        return getParam("linkText");
    }

    public final String getLinkUri() {
        return getParam("linkUri");
    }

    public final String getAltLinkUriAlt() {
        return getParam("a-linkUri");
    }

    public final String getAltInstallUrlAlt() {
        return getParam("a-installUrl");
    }

    public final String getAltPackageName() {
        return getParam("a-packageName");
    }

    public final String getChannelId() {
        return getParam("channelId");
    }

    public final String getMid() {
        return this.getParam("mid");
    }

    public final void setMid(String currentMid) {
        this.putParam("mid", currentMid);
    }

    public final String getDisplayName() {
        return this.getParam("displayName");
    }

    public final void setDisplayName(String name) {
        this.putParam("displayName", name);
    }

    public final String getFileName() {
        return this.getParam("FILE_NAME");
    }

    public final void setFileName(String name) {
        this.putParam("FILE_NAME", name);
    }

    public final long getFileSize() {
        return this.getLongParam("FILE_SIZE", 0);
    }

    public final void setFileSize(long size) {
        this.putParam("FILE_SIZE", String.valueOf(size));
    }

    public final long getFileExpireTimestamp() {
        return this.getLongParam("FILE_EXPIRE_TIMESTAMP", 0);
    }

    public final void setFileExpireTimestamp(long value) {
        this.putParam("FILE_EXPIRE_TIMESTAMP", String.valueOf(value));
    }

    public final void setRestricted(String value) {
        this.putParam("RESTRICTED", value);
    }

    public final String getDownloadUrlAlt() {
        return this.getParam("DOWNLOAD_URL");
    }

    public final int getSpecRev() {
        // Defaults to 1 when SPEC_REV is absent or not an int.
        return this.getIntParam("SPEC_REV", 1);
    }

    public final String getAltText() {
        return this.getParam("ALT_TEXT");
    }

    public final String getMarkupJson() {
        return this.getParam("MARKUP_JSON");
    }

    public final String getLocKey() {
        return this.getParam("LOC_KEY");
    }

    public final String getLocArgs() {
        return this.getParam("LOC_ARGS");
    }

    public final void putParam(String name, String value) {
        // Stores the value as given, null included. getParam then returns null just as it does for
        // an absent key, but containsKey in mergeDefaults treats the key as present.
        this.params.put(name, value);
    }

    public final String getParam(String name) {
        return this.params.get(name);
    }

    public final String getSystemMessage() {
        return this.getParam("SYSTEM_MESSAGE_MESSAGE");
    }

    public final String getLineAtCid() {
        return this.getParam("LINEAT_CID");
    }

    public final BotMessageType getBotMessageType() {
        return BotMessageType.fromValue(this.getParam("BOT_MSGTYPE"));
    }

    public final AtRecvMode getAtRecvMode() {
        return AtRecvMode.fromValue(this.getParam("AT_RECV_MODE"));
    }

    public final int getBotCheck() {
        return this.getIntParam("BOT_CHECK", 0);
    }

    /**
     * Returns the fallback when the key is absent, or when its text is not a decimal long, logging
     * a warning only in the second case; for example "12" gives 12 and "12a" gives the fallback.
     */
    private final long getLongParam(String name, long value) {
        String paramValue = params.get(name);
        if (paramValue != null) {
            try {
                value = Long.parseLong(paramValue);
            }
            catch (NumberFormatException e) {
                Log.w("ChatHistoryParameters", "failed number format.(name=" + name + ",value=" + paramValue + ")");
            }
        }
        return value;
    }

    /**
     * Works like getLongParam but parses an int, so text beyond the int range, such as
     * "3000000000", also falls back.
     */
    private final int getIntParam(String name, int value) {
        String paramValue = params.get(name);
        if (paramValue != null) {
            try {
                value = Integer.parseInt(paramValue);
            }
            catch (NumberFormatException e) {
                Log.w("ChatHistoryParameters", "failed number format.(name=" + name + ",value=" + paramValue + ")");
            }
        }
        return value;
    }

    /**
     * 이 메시지파라메터에 defaults 파라메터를 더한다. defaults에 있는 파라메터가 이 메시지 파라메터에 없으면 이 메시지 파라메터에 추가된다.
     */
    public final ChatHistoryParameters mergeDefaults(ChatHistoryParameters defaults) {
        // Changes and returns this instance rather than a copy, so calls can be chained. Keys
        // already present, even those holding null, win over defaults.
        Map<String, String> merged = params;
        if (merged != null && defaults != null && !defaults.params.isEmpty()) {
            for (Map.Entry<String, String> entry : defaults.params.entrySet()) {
                if (!merged.containsKey(entry.getKey())) {
                    merged.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public static final ChatHistoryParameters fromMessage(ServiceMessageSource msg, ContentType contentType) {
        // Starts from the source's own parameter map, used directly, and then overwrites keys by
        // content type. A null contentType, or a type with no case, keeps just that map.
        ChatHistoryParameters params = new ChatHistoryParameters(msg.getParameters());
        if (contentType != null) {
            switch (contentType) {
               case STICKER:
                  params.setDownloadUrl(msg.getDownloadUrl());
                  params.setStickerText(msg.getStickerText());
                  params.setStickerPackageId(msg.getStickerPackageId());
                  params.setStickerPackageVer(msg.getStickerPackageVersion());
                  params.setStickerId(msg.getStickerId());
                  break;
               case GIFT:
                  String orderId = msg.getOrderId();
                  params.params.put("ORDERID", orderId);
                  String productType = msg.getProductType();
                  params.params.put("PRDTYPE", productType);
                  int msgTemplate = msg.getMessageTemplate();
                  params.params.put("MSGTPL", String.valueOf(msgTemplate));
                  // Reads the PRDTYPE just written, which also fills this instance's productType
                  // cache; the sticker package fields are added only for STICKER products.
                  if (params.getProductType() == ProductType.STICKER) {
                        params.setStickerPackageId(msg.getStickerPackageId());
                        params.setStickerPackageVer(msg.getStickerPackageVersion());
                  }
                  break;
               case CALL:
                  long voipDuration = msg.getVoipDuration();
                  params.params.put("voipDuration", String.valueOf(voipDuration));
                  VoipResult result = msg.getVoipResult();
                  if (result != null) {
                        params.params.put("voipResult", result.value);
                  }
                  VoipType voipType = msg.getVoipType();
                  if (voipType != null) {
                        params.params.put("voipType", voipType.code);
                  }
                  String voipPhone = msg.getVoipPhone();
                  // Stored even when the phone value is null.
                  params.params.put("voipPhone", voipPhone);
               // CALL has no break, so call messages also get the mid set by this AUDIO case.
               case AUDIO:
                  params.setMid(msg.getMid());
                  break;
               case FILE:
                  // The file parameter map is copied first, so the explicit name, size, expiry and
                  // restriction written after it take precedence over the same keys.
                  params.putAll(msg.getFileParameters());
                  params.setFileName(msg.getFileName());
                  params.setFileSize(msg.getFileSize());
                  params.setFileExpireTimestamp(msg.getFileExpireTimestamp());
                  params.setRestricted(msg.getRestricted());
            }
        }

        return params;
    }
}
