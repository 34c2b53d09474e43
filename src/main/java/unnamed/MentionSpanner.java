/*
 * Turns text and a list of LinkSpan ranges into clickable, styled text. setTextWithSpans walks the
 * list, and applySpan may swap a range for the user's display name before attaching a
 * StyledClickSpan whose clicks go to SpanClickHandler. addAutoLinks runs four URL and domain
 * patterns and appends one WEB LinkSpan per match. Sorting with sortByStart before
 * setTextWithSpans applies the ranges from the end of the text, so a replacement never moves the
 * offsets of ranges not yet applied.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.quatenex.line.android.activity.chathistory.list.ChatUrlPatterns;
import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.LinkSpan;
import jp.quatenex.myhome.android.model.LinkType;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ClickableStyleSpanTextView;
import jp.quatenex.myhome.android.view.StyledClickSpan;
import jp.quatenex.myhome.android.view.TextStyle;

public final class MentionSpanner
{
    /**
     * Returns true when at least one span was applied. A null view or null text leaves the view
     * untouched, and a null list sets the plain text without spans.
     */
    public static boolean setTextWithSpans(final Post post, final ClickableStyleSpanTextView clickableStyleSpanTextView, final String s, final List list, final TextStyle style, final ActionHandler actionHandler) {
        boolean b = false;
        if (clickableStyleSpanTextView == null || s == null) {
            b = false;
        }
        else if (list == null) {
            clickableStyleSpanTextView.setText(s);
            b = false;
        }
        else {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
            final Iterator<LinkSpan> iterator = list.iterator();
            boolean b2 = false;
            while (iterator.hasNext()) {
                // Using |= keeps applying every remaining range after one succeeds, where || would
                // stop calling applySpan.
                b2 |= applySpan(post, spannableStringBuilder, iterator.next(), style, actionHandler);
            }
            clickableStyleSpanTextView.setText(spannableStringBuilder);
            b = b2;
        }
        return b;
    }
    
    public static boolean applySpan(final Post post, final SpannableStringBuilder spannableStringBuilder, final LinkSpan linkRange, final TextStyle style, final ActionHandler actionHandler) {
        boolean b = false;
        // A range is skipped, returning false, when its end or start lies past the builder's
        // current length or when PostValidator rejects its target.
        if (spannableStringBuilder.length() >= linkRange.end && spannableStringBuilder.length() >= linkRange.start && PostValidator.isDisplayable(linkRange.url)) {
            // Length difference caused by replacing the range with its display text.
            int n = 0;
            if (linkRange.user != null && StringUtils.isNotEmpty(linkRange.user.displayName)) {
                spannableStringBuilder.replace(linkRange.start, linkRange.end, linkRange.user.displayName);
                // Example: a range 5..10 replaced by a 3-character name gives n = 3 - 5 = -2, so
                // the span below covers 5..8, the new extent of the name.
                n = linkRange.user.displayName.length() - (linkRange.end - linkRange.start);
            }
            TextStyle style2;
            // A style passed by the caller wins; otherwise the range's bold flag chooses BOLD or
            // DEFAULT.
            if (style == null) {
                if (linkRange.bold) {
                    style2 = TextStyle.BOLD;
                }
                else {
                    style2 = TextStyle.DEFAULT;
                }
            }
            else {
                style2 = style;
            }
            spannableStringBuilder.setSpan(new StyledClickSpan(linkRange, style2, new SpanClickHandler(post, actionHandler)), linkRange.start, linkRange.end + n, 33);
            b = true;
        }
        return b;
    }
    
    public static void addAutoLinks(final List list, final CharSequence charSequence) {
        // Each pattern scans the whole text, so text matched by several patterns gets one LinkSpan
        // per pattern; nothing here removes duplicates. Only the web-URL pass uses Linkify's
        // sUrlMatchFilter.
        collectMatches(list, charSequence, LinkPatterns.WEB_URL_PATTERN, Linkify.sUrlMatchFilter);
        collectMatches(list, charSequence, LinkPatterns.SHORT_URL_PATTERN, null);
        collectMatches(list, charSequence, ChatUrlPatterns.URL_PATTERN, null);
        collectMatches(list, charSequence, LinkPatterns.DOMAIN_PATTERN, null);
    }
    
    public static void sortByStart(final List list) {
        // StartOffsetComparator gives descending start order and puts null entries last.
        Collections.sort(list, new StartOffsetComparator());
    }
    
    private static void collectMatches(final List list, final CharSequence charSequence, final Pattern pattern, final Linkify.MatchFilter matchFilter) {
        final Matcher matcher = pattern.matcher(charSequence);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            if (matchFilter == null || matchFilter.acceptMatch(charSequence, start, end)) {
                final String group = matcher.group(0);
                final int index = group.indexOf("://");
                String s;
                if (index <= 0) {
                    s = "http://" + group;
                }
                else {
                    s = group.substring(0, index + 1).toLowerCase(Locale.ENGLISH) + group.substring(index + 1);
                }
                final LinkSpan linkRange = new LinkSpan();
                // Offsets come from the match in the sequence passed in, so they hold only for
                // that same text.
                linkRange.start = start;
                linkRange.end = end;
                linkRange.url = new ActionTarget();
                linkRange.url.type = LinkType.WEB;
                linkRange.url.targetUrl = s;
                list.add(linkRange);
            }
        }
    }
}
