package jp.quatenex.line.android.activity.chathistory;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.quatenex.line.android.activity.chathistory.list.ChatUrlPatterns;

/**
 * Makes the web addresses and app links in a message text tappable. The spans found for a
 * message are returned so the row can keep them and lay them again on the next bind.
 */
public final class ChatTextLinkify {

    private ChatTextLinkify() {
    }

    /** Finds the links in the text and sets a span on each; returns the spans set. */
    public static ArrayList addLinks(SpannableStringBuilder text, String senderMid, String chatId, OnStringSelectedListener listener) {
        ArrayList<ChatTextURLSpan> spans = new ArrayList<ChatTextURLSpan>();
        for (Pattern pattern : new Pattern[]{ChatUrlPatterns.URL_PATTERN, Patterns.WEB_URL}) {
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                if (text.getSpans(m.start(), m.end(), ChatTextURLSpan.class).length == 0) {
                    ChatTextURLSpan span = new ChatTextURLSpan(m.group(), m.start(), m.end(), senderMid, chatId);
                    spans.add(span);
                    text.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return addLinks(text, senderMid, chatId, spans, listener);
    }

    /** Sets the spans found before on the text again, each reporting a tap to the listener. */
    public static ArrayList addLinks(SpannableStringBuilder text, String senderMid, String chatId, ArrayList links, OnStringSelectedListener listener) {
        for (Object link : links) {
            ChatTextURLSpan span = (ChatTextURLSpan) link;
            span.listener = listener;
            if (span.end <= text.length()) {
                text.setSpan(span, span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return links;
    }

    /** A link in a message: tells the row's listener, then opens the address. */
    public static final class ChatTextURLSpan extends URLSpan {
        final int start;
        final int end;
        final String senderMid;
        final String chatId;
        OnStringSelectedListener listener;

        ChatTextURLSpan(String url, int start, int end, String senderMid, String chatId) {
            super(url);
            this.start = start;
            this.end = end;
            this.senderMid = senderMid;
            this.chatId = chatId;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onSelected(getURL());
            }
            openLink(view);
        }

        public void openLink(View view) {
            super.onClick(view);
        }
    }
}
