/*
 * Watches edits in UserRecallEditText to track the "@query" being typed and to clean up mention
 * spans whose text changed. beforeTextChanged clears the mention state. onTextChanged either
 * records span damage in spanChanges or records a new "@query" range. afterTextChanged saves the
 * text as lastSpannableText and applies the pending removals. The first two do nothing while
 * internalChange is set, but afterTextChanged still saves the text then.
 */
package jp.quatenex.myhome.android.activity.userrecall;

import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.customview.AbstractUserRecallEditText;

import unnamed.CollectionUtils;

final class UserRecallTextWatcher implements TextWatcher
{

    /** The edit text. */
    final UserRecallEditText editText;

    /** The span changes. */
    public Map<AbstractUserRecallEditText.UserRecallSpan, Boolean> spanChanges;

    /**
     * Instantiates a new user recall text watcher.

     * @param editText
     *            the edit text
     */
    public UserRecallTextWatcher(UserRecallEditText editText)
    {
        this.editText = editText;
        this.spanChanges = new HashMap<AbstractUserRecallEditText.UserRecallSpan, Boolean>();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (!editText.internalChange.get())
        {
            editText.resetMentionState();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (!editText.internalChange.get())
        {
            // end is the index just past the inserted characters.
            int end = start + count;
            spanChanges = editText.getSpanDeletionMap(end);
            // Span damage takes precedence: when any span changed, this edit does not look for a
            // mention query.
            if (CollectionUtils.isNotEmpty(spanChanges))
            {
                // changed mention spans are handled in afterTextChanged
            }
            else
            {
                // A mention needs an '@' plus at least one letter. "@b" at 0..2 gives 2 - 0 = 2
                // and passes; a lone "@" gives 1 and stops.
                int mentionStart = UserRecallEditText.findMentionStart(s.toString(), end);

                // '@XXXXXXXX'状態なので'@'込みで２文字以上。
                if (mentionStart < 0 || end - mentionStart <= 1)
                {
                    return;
                }

                final String possibleMention = s.toString().substring(mentionStart, end);

                final char initialChar = possibleMention.charAt(0);

                if (initialChar == '@')
                {
                    // an '@' overlapping an existing mention span does not start a new mention.
                    boolean insertionAllowed = editText.lastSpannableText != null
                                                   && !hasSpanInsertion(editText, editText.lastSpannableText, mentionStart, end);
                    // Nothing is recorded before the first afterTextChanged has set
                    // lastSpannableText.
                    if (insertionAllowed)
                    {
                        editText.mentionStart = mentionStart;
                        editText.mentionEnd = end;
                        editText.mentionQuery = possibleMention;
                    }
                }
            }
        }
    }

    private static boolean hasSpanInsertion(final AbstractUserRecallEditText editText,
                                            final SpannableString lastSpannableString,
                                            final int start,
                                            final int end)
    {
        SpannableStringBuilder newText = new SpannableStringBuilder(editText.getText());
        final AbstractUserRecallEditText.UserRecallSpan[] lastSpans =
            lastSpannableString.getSpans(0, lastSpannableString.length(), AbstractUserRecallEditText.UserRecallSpan.class);

        for (AbstractUserRecallEditText.UserRecallSpan lastSpan : lastSpans)
        {
            // Positions are taken from the current text. A span no longer in it gives -1 for both
            // ends and never matches. The start is widened by one, so an '@' just before a span
            // counts: for span 5..8 and start 4, 4 ≥ 4 and 4 < 8.
            int spanStart = newText.getSpanStart(lastSpan);
            int spanEnd = newText.getSpanEnd(lastSpan);
            int spanStartOffset = spanStart > 0 ? spanStart - 1 : spanStart;
            if ((start >= spanStartOffset && start < spanEnd) || (start <= spanStartOffset && end >= spanEnd))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Saved first, on every change, so the next getSpanDeletionMap compares against this text.
        editText.lastSpannableText = new SpannableString(s);
        // compareAndSet clears the flag, so one length-limit event triggers one cleanup.
        if (editText.pendingClear.compareAndSet(true, false))
        {
            spanChanges = editText.getSpanDeletionMap(s.length());
            editText.removeMentionSpans(spanChanges);
            spanChanges.clear();
        }

        // Damage found in onTextChanged is applied here, once the edit is complete.
        // removeMentionSpans sets internalChange, so its own setText does not re-enter this
        // branch.
        if (!editText.internalChange.get() && CollectionUtils.isNotEmpty(spanChanges))
        {
            editText.removeMentionSpans(spanChanges);
            spanChanges.clear();
        }
    }
}
