package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.List;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.ContentCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentsJsonBuilder
{
    public static JSONObject toJson(final String s, final String s2, final Spannable spannable, final AttachmentItem attachmentItem) {
        try {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannable);
            final List extractRecallUserIds = UserRecallSpanUtils.extractRecallUserIds(spannableStringBuilder);
            String string = UserRecallSpanUtils.replaceSpansWithMarker(spannableStringBuilder).toString();
            AttachmentItem attachmentItem2 = null;
            final JSONObject put = new JSONObject().put("activityExternalId", s).put("actorId", s2);
            if (attachmentItem == null && 1 >= UserRecallSpanUtils.countMarkers(string)) {
                final StickerInfo stickerInfo = StickerFileFetcher.getStickerInfo(StringUtils.isBlank(string) ? string : string.replace('\u0007', ' ').trim());
                if (stickerInfo != null) {
                    attachmentItem2 = new AttachmentItem(stickerInfo);
                }
            }
            ContentCategory category;
            if (attachmentItem != null) {
                category = ContentCategory.STICKER;
            }
            else if (attachmentItem2 != null) {
                category = ContentCategory.EMOJI;
            }
            else {
                category = ContentCategory.UNDEFINED;
            }
            AttachmentItem attachmentItem3;
            if (attachmentItem != null) {
                attachmentItem3 = attachmentItem;
            }
            else {
                attachmentItem3 = attachmentItem2;
            }
            final JSONArray jsonArray = new JSONArray();
            if (PostValidator.isDisplayable(attachmentItem3)) {
                jsonArray.put(new JSONObject().put("categoryId", category.name().toLowerCase()).put("extData", new JSONObject().put("id", attachmentItem3.id).put("packageId", attachmentItem3.packageId).put("packageVersion", attachmentItem3.packageVersion).put("hasAnimation", attachmentItem3.stickerType.isAnimated()).put("hasSound", attachmentItem3.stickerType.hasSound())));
            }
            else {
                category = ContentCategory.UNDEFINED;
            }
            if (category != ContentCategory.EMOJI && StickerFileFetcher.containsEmoji(string)) {
                jsonArray.put(new JSONObject().put("categoryId", ContentCategory.EMOJI.name().toLowerCase()));
            }
            if (jsonArray.length() == 0) {
                jsonArray.put(new JSONObject().put("categoryId", ContentCategory.TEXT.name().toLowerCase()));
            }
            put.put("contentsList", jsonArray);
            if (attachmentItem2 != null && !StringUtils.isBlank(string)) {
                if (string.indexOf(7) == -1) {
                    string = "";
                }
                else {
                    string = "\u0007";
                }
            }
            // Offsets are shifted by the leading whitespace removed when the comment text is trimmed.
            final int countLeadingWhitespace = countLeadingWhitespace(string);
            if (!CollectionUtils.isEmpty(extractRecallUserIds)) {
                final JSONArray jsonArray2 = new JSONArray();
                int n = 0;
                for (int i = 0; i < string.length(); ++i) {
                    if (string.charAt(i) == '\u0007') {
                        jsonArray2.put(new JSONObject().put("start", i - countLeadingWhitespace).put("end", i + 1 - countLeadingWhitespace).put("user", new JSONObject().put("actorId", extractRecallUserIds.get(n))));
                        ++n;
                    }
                }
                put.put("recallInfos", jsonArray2);
            }
            put.put("commentText", string.replace('\u0007', '@').trim());
            return put;
        }
        catch (final JSONException ex) {
            throw sneakyThrow(ex);
        }
    }
    
    private static int countLeadingWhitespace(final String s) {
        int n = 0;
        for (int i = 0; i < s.length(); ++i) {
            boolean whitespace;
            switch (s.charAt(i)) {
                case '\t':
                case '\n':
                case '\r':
                case ' ': {
                    whitespace = true;
                    break;
                }
                default: {
                    whitespace = false;
                    break;
                }
            }
            if (!whitespace) {
                break;
            }
            ++n;
        }
        return n;
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
