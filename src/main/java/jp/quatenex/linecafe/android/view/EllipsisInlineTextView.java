/*
 * Shows text cut to a line limit with an ellipsis string placed right after the last character
 * that fits. The limit comes from lines if set, otherwise maxLines. Both are mirrored in fields,
 * taken from XML attributes in the constructors and from the setters, and getMaxLines returns the
 * mirrored value. After each layout, onLayout picks the styled or plain path. Both grow a
 * candidate one character at a time from just before the end of the last allowed line, re-setting
 * the text and measuring, and keep the last candidate that fit.
 */
package jp.quatenex.linecafe.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsisInlineTextView extends TextView {
    /**
     * Mirrors the max line count set in XML or through setMaxLines, where -1 means none was given.
     * getMaxLines returns this value, not the platform's.
     */
    private       int    maxLinesValue;
    /**
     * Mirrors the fixed line count from XML or setLines. When it is not -1 it takes precedence
     * over maxLinesValue as the limit used for trimming.
     */
    private       int    linesValue;
    /**
     * Text appended to the cut text. Every constructor loads it from a string resource before any
     * layout can run.
     */
    private       String ellipsisText;

    public EllipsisInlineTextView(final Context context) {
        super(context);
        this.maxLinesValue  = -1;
        this.linesValue     = -1;
        this.ellipsisText   = null;

        this.setEllipsisText(context.getResources().getString(2131165885));
    }

    public EllipsisInlineTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.maxLinesValue  = -1;
        this.linesValue     = -1;
        this.ellipsisText   = null;

        this.setEllipsisText(context.getResources().getString(2131165885));
        this.readLinesAttributes(attrs);
    }

    public EllipsisInlineTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.maxLinesValue  = -1;
        this.linesValue     = -1;
        this.ellipsisText   = null;

        this.setEllipsisText(context.getResources().getString(2131165885));
        this.readLinesAttributes(attrs);
    }

    public void setEllipsisText(final String str) {
        this.ellipsisText = str;
    }

    private void readLinesAttributes(final AttributeSet attrs) {
        // Matches attributes by local name only, in any namespace. getAttributeIntValue falls back
        // to -1 when the value cannot be read as an integer.
        for(int cnt = 0; cnt < attrs.getAttributeCount(); cnt++) {
            if("maxLines".equals(attrs.getAttributeName(cnt))) {
                this.maxLinesValue = attrs.getAttributeIntValue(cnt, -1);
            } else if("lines".equals(attrs.getAttributeName(cnt))) {
                this.linesValue = attrs.getAttributeIntValue(cnt, -1);
            }
        }
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);

        this.maxLinesValue = maxLines;
    }

    @Override
    public int getMaxLines() {
        return this.maxLinesValue;
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);

        this.linesValue = lines;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs after every layout pass. Trimming calls setText, which requests another layout, and
        // once the text fits, the line-count check leaves it unchanged.
        final CharSequence charSequence = this.getText();
        if(charSequence instanceof Spanned) {
            // Styled text is copied into a builder so its spans survive the cut, while other text
            // takes the String path.
            final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(charSequence);
            this.ellipsizeSpanned(stringBuilder);
        } else {
            this.ellipsizeText(charSequence.toString());
        }
    }

    private void ellipsizeText(final String text) {
        if(null == text) {
            return;
        }
        final int oldMaxLines = this.getMaxLines();
        final int newMaxLines = this.linesValue;
        final int length      = text.length();

        // lines wins when set. For example, lines unset (-1) and maxLines 2 give a limit of 2, and
        // with both at -1 nothing is trimmed.
        final int oldLines = (newMaxLines == -1) ? oldMaxLines : newMaxLines;
        String lastText = "";

        if(this.getLineCount() > oldLines && oldLines != -1) {
            final Layout layout = this.getLayout();
            if(null != layout) {
                // Starts the search a little before the end of the last allowed line, leaving room
                // for the ellipsis plus one character. If that line ends at offset 40 and the
                // ellipsis has length 1, the start is 38.
                final int lineEnd = layout.getLineEnd(oldLines - 1) - (this.ellipsisText.length() + 1);
                // Each step keeps one more character of the original text before the ellipsis and
                // re-measures. lastText holds the longest candidate that still fit.
                for(int index = lineEnd; index < length; index++) {
                    // Skips indices of zero or below, which occur when the start offset falls
                    // before the beginning of the text.
                    if(index > 0) {
                        final String newText = text.substring(0, index) + this.ellipsisText;
                        this.setText(newText);

                        // The candidate overflowed, so the previous one is restored. If the very
                        // first candidate already overflows, there is no previous one and it is
                        // kept.
                        if(this.getLineCount() > oldLines) {
                            if("".equals(lastText)) {
                                this.setText(newText);
                            } else {
                                this.setText(lastText);
                            }

                            break;
                        }

                        // If the loop reaches the end of the text without an overflow, the last
                        // candidate set stays shown.
                        lastText = newText;
                    }
                }
            }
        }
    }

    /**
     * Uses the same search as ellipsizeText, but candidates are span-preserving sub-sequences, and
     * a missing or empty lastText means no earlier candidate fit.
     */
    private void ellipsizeSpanned(final SpannableStringBuilder text) {
        final int oldMaxLines = this.getMaxLines();
        final int newMaxLines = this.linesValue;
        final int length      = text.length();

        final int oldLines = (newMaxLines == -1) ? oldMaxLines : newMaxLines;
        SpannableStringBuilder lastText = null;

        if(this.getLineCount() > oldLines && oldLines != -1) {
            final Layout layout = this.getLayout();
            if(null != layout) {
                final int lineEnd = layout.getLineEnd(oldLines - 1) - (this.ellipsisText.length() + 1);
                for(int index = lineEnd; index < length; index++) {
                    if(index > 0) {
                        // SpannableStringBuilder.subSequence returns a new builder, so appending
                        // the ellipsis leaves text untouched for the next step.
                        final SpannableStringBuilder newText = (SpannableStringBuilder)text.subSequence(0, index);
                        newText.append(this.ellipsisText);
                        this.setText(newText);

                        if(this.getLineCount() > oldLines) {
                            if(null == lastText || lastText.length() == 0) {
                                this.setText(newText);
                            } else {
                                this.setText(lastText);
                            }

                            break;
                        }

                        lastText = newText;
                    }
                }
            }
        }
    }

}
