package unnamed;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.line.android.customview.AbstractUserRecallEditText;

public final class UserRecallSpanUtils
{
    // Replaces every user recall span with the '\u0007' marker character.
    public static SpannableStringBuilder replaceSpansWithMarker(final SpannableStringBuilder spannableStringBuilder) {
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(spannableStringBuilder);
        SpannableString spannableString = new SpannableString(spannableStringBuilder2);
        final AbstractUserRecallEditText.UserRecallSpan[] array = spannableString.getSpans(0, spannableString.length(), AbstractUserRecallEditText.UserRecallSpan.class);
        if (CollectionUtils.isNotEmpty(array)) {
            for (int length = array.length, i = 0; i < length; ++i) {
                final AbstractUserRecallEditText.UserRecallSpan userRecallSpan = array[i];
                spannableStringBuilder2 = spannableStringBuilder2.replace(spannableString.getSpanStart(userRecallSpan), spannableString.getSpanEnd(userRecallSpan), "\u0007");
                spannableString = new SpannableString(spannableStringBuilder2);
            }
        }
        return spannableStringBuilder2;
    }
    
    // Returns the recalled user ids ordered by their position in the text.
    public static List extractRecallUserIds(final SpannableStringBuilder spannableStringBuilder) {
        final HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
        final SpannableString spannableString = new SpannableString(spannableStringBuilder);
        final AbstractUserRecallEditText.UserRecallSpan[] array = spannableString.getSpans(0, spannableString.length(), AbstractUserRecallEditText.UserRecallSpan.class);
        if (CollectionUtils.isNotEmpty(array)) {
            for (int length = array.length, i = 0; i < length; ++i) {
                final AbstractUserRecallEditText.UserRecallSpan userRecallSpan = array[i];
                hashMap.put(spannableString.getSpanStart(userRecallSpan), userRecallSpan.userId);
            }
        }
        final Integer[] array2 = hashMap.keySet().toArray(new Integer[hashMap.keySet().size()]);
        Arrays.sort(array2);
        final ArrayList<String> list = new ArrayList<String>();
        for (int length2 = array2.length, j = 0; j < length2; ++j) {
            list.add(hashMap.get(array2[j]));
        }
        return list;
    }
    
    public static int countMarkers(final String s) {
        int n = 0;
        if (!StringUtils.isBlank(s)) {
            for (int n2 = 0; n2 < s.length(); ++n2) {
                if (s.charAt(n2) == '\u0007') {
                    n = n + 1 + 0;
                }
            }
        }
        return n;
    }
}
