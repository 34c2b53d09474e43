/*
 * An input filter that rewrites SticonViewHelper's break character into its replacement character
 * in any text entering the view. When the source carries spans, it copies them onto the rewritten
 * text.
 */
package jp.quatenex.line.android.customview.sticon;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

final class BreakCharacterFilter implements InputFilter
{
    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend)
    {
        final String inputText = new String(source.subSequence(start, end).toString());

        // Returning null tells the framework to accept the source as is, so text without the break
        // character passes through untouched.
        CharSequence resultText = null;
        if (inputText.contains(SticonViewHelper.BREAK_CHARACTER)) {
            final String replacedText = inputText.replace(SticonViewHelper.BREAK_CHARACTER, SticonViewHelper.REPLACEMENT_CHARACTER);

            if (source instanceof Spanned) {
                final SpannableString spannedResult = new SpannableString(replacedText);
                resultText = spannedResult;
                try {
                    // Spans from the source range are copied onto the new string starting at
                    // offset 0.
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, spannedResult, 0);
                } catch (final Exception e) {
                    // If copying fails, the replaced text is still returned, only without spans.
                    SticonViewHelper.logError(e, "error in SticonViewHelper.convertAndroidBreakCharacterFilter");
                }
            } else {
                resultText = replacedText;
            }
        }
        return resultText;
    }
}
