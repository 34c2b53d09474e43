/*
 * Parses a sticker package JSON document into a value with final fields: a sale flag, title and
 * author maps, validity days, an animation/sound type and a list of StickerEntry items. parse is
 * the only factory, because the constructor is private. Any JSON error reaches the caller as the
 * same exception, thrown unchecked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.common.access.StickerType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StickerPackageInfo {
    public final boolean onSale;
    public final Map titles;
    public final Map authors;
    public final int validDays;
    public final StickerType animationType;
    public final List stickers;

    private StickerPackageInfo(boolean onSale, Map titles, Map authors, int validDays, StickerType animationType, List stickers) {
        this.onSale = onSale;
        this.titles = titles;
        this.authors = authors;
        this.validDays = validDays;
        // Null falls back to StickerType.NONE so animationType is never null; parse itself always
        // passes a non-null type.
        if (animationType == null) {
            this.animationType = StickerType.NONE;
        } else {
            this.animationType = animationType;
        }
        this.stickers = stickers;
    }

    public static final StickerPackageInfo parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean hasAnimation = jsonObject.optBoolean("hasAnimation", false);
            boolean hasSound = jsonObject.optBoolean("hasSound", false);
            // Example: hasAnimation true and hasSound false give ANIMATION_TYPE; when both flags
            // are absent they default to false and give NONE.
            StickerType sticonType = hasAnimation ? (hasSound ? StickerType.ANIMATION_SOUND_TYPE : StickerType.ANIMATION_TYPE) : (hasSound ? StickerType.SOUND_TYPE : StickerType.NONE);
            // validDays, title, author and stickers are read with get calls, so a missing or
            // mistyped field throws and aborts the whole parse.
            int validDays = jsonObject.getInt("validDays");
            JSONObject titleObject = jsonObject.getJSONObject("title");
            JSONArray titleKeys = titleObject.names();
            Map titles = new HashMap();
            // names() gives null for an empty object, which the loop guard turns into an empty
            // map; pairs with an empty key or value are dropped.
            for (int i = 0; titleKeys != null && i < titleKeys.length(); i++) {
                String key = (String) titleKeys.get(i);
                String value = titleObject.optString(key);
                if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                    titles.put(key, value);
                }
            }
            JSONObject authorObject = jsonObject.getJSONObject("author");
            JSONArray authorKeys = authorObject.names();
            Map authors = new HashMap();
            for (int i = 0; authorKeys != null && i < authorKeys.length(); i++) {
                String key = (String) authorKeys.get(i);
                String value = authorObject.optString(key);
                if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                    authors.put(key, value);
                }
            }
            JSONArray stickerJsonArray = jsonObject.getJSONArray("stickers");
            List stickers = new ArrayList();
            for (int i = 0; i < stickerJsonArray.length(); i++) {
                // Array items that are not objects are skipped; id is required, while a missing
                // width or height becomes 0.
                JSONObject stickerObject = stickerJsonArray.optJSONObject(i);
                if (stickerObject != null) {
                    stickers.add(new StickerEntry(stickerObject.getLong("id"), stickerObject.optInt("width"), stickerObject.optInt("height")));
                }
            }
            // onSale defaults to false when absent.
            return new StickerPackageInfo(jsonObject.optBoolean("onSale"), titles, authors, validDays, sticonType, stickers);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
