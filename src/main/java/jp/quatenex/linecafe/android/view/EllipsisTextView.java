/*
 * Cuts text to a line limit after layout and appends a grey ellipsis string, written as HTML, on a
 * row of its own. Max line values are stored with one extra row reserved for that ellipsis line
 * and reduced again in onLayout. A lines value, when set, replaces that limit. Both styled and
 * plain text are cut at the end of the last allowed line, lose one trailing newline, and get the
 * parsed ellipsis appended before being set back.
 */
package jp.quatenex.linecafe.android.view;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsisTextView extends TextView {
    /**
     * Holds the configured max line count plus one, the extra row being the ellipsis line, or -1
     * when never set. onLayout subtracts one to get the limit for the text itself.
     */
    private       int    maxLinesValue;
    private       int    linesValue;
    /**
     * HTML fragment built by setEllipsisText. A null argument leaves the previous fragment in
     * place.
     */
    private       String ellipsisHtml;

    public EllipsisTextView(final Context context) {
        super(context);
        this.maxLinesValue  = -1;
        this.linesValue     = -1;
        this.ellipsisHtml   = null;

        this.setEllipsisText(context.getResources().getString(2131165886));
    }

    public EllipsisTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.maxLinesValue  = -1;
        this.linesValue     = -1;
        this.ellipsisHtml   = null;

        this.setEllipsisText(context.getResources().getString(2131165886));
        this.readLinesAttributes(attrs);
    }

    public EllipsisTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.maxLinesValue  = -1;
        this.linesValue     = -1;
        this.ellipsisHtml   = null;

        this.setEllipsisText(context.getResources().getString(2131165886));
        this.readLinesAttributes(attrs);
    }

    public void setEllipsisText(final String str) {
        if(null != str) {
            // For example, "more" yields a line break followed by "more " in grey. The string goes
            // into the markup exactly as given.
            this.ellipsisHtml = "<br><font color=\"#9e9e9e\">" + str + " </font>";
        }
    }

    private void readLinesAttributes(final AttributeSet attrs) {
        for(int cnt = 0; cnt < attrs.getAttributeCount(); cnt++) {
            if("maxLines".equals(attrs.getAttributeName(cnt))) {
                // Stored plus one to match what setMaxLines stores, so the minus one in onLayout
                // gives back the XML number.
                this.maxLinesValue = attrs.getAttributeIntValue(cnt, -1) + 1;
            } else if("lines".equals(attrs.getAttributeName(cnt))) {
                this.linesValue = attrs.getAttributeIntValue(cnt, -1);
            }
        }
    }

    // One extra line is reserved for the ellipsis row.
    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines + 1);

        this.maxLinesValue = maxLines + 1;
    }

    @Override
    public int getMaxLines() {
        // Returns the stored count including the reserved ellipsis row, or -1 if none was set.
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

        final CharSequence charSequence = this.getText();
        if(charSequence instanceof Spanned) {
            final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(charSequence);
            // Removes the reserved row again, so setMaxLines(3) stores 4 and this gives 3. When
            // neither value is set, the limit is -2 and the lines >= 0 check skips trimming.
            final int oldMaxLines = this.getMaxLines() - 1;
            final int newMaxLines = this.linesValue;

            final int lines = (newMaxLines == -1) ? oldMaxLines : newMaxLines;
            final Layout layout = this.getLayout();

            if(null != layout && this.getLineCount() > lines && lines >= 0) {
                // Offset just past the last allowed line, so the kept text is exactly the lines
                // that fit.
                final int lineEnd = layout.getLineEnd(lines - 1);
                SpannableStringBuilder newContent = null;
                final SpannableStringBuilder lineEndText = (SpannableStringBuilder)stringBuilder.subSequence(0, lineEnd);

                // A trailing hard line break is dropped because the ellipsis fragment starts with
                // its own break; keeping both would leave an empty row.
                if(lineEndText.toString().endsWith("\n")) {
                    final SpannableStringBuilder withLineText = (SpannableStringBuilder)stringBuilder.subSequence(0, lineEnd - 1);
                    newContent = withLineText;
                } else {
                    newContent = lineEndText;
                }
                // The ellipsis HTML is parsed on each trimming pass and appended after the spans
                // of the kept text.
                newContent.append(Html.fromHtml(this.ellipsisHtml));
                this.setText(newContent);
            }
        } else {
            // Plain text goes through the same steps as a String and is wrapped in a builder only
            // so the styled ellipsis can be appended.
            final String charString = charSequence.toString();
            if(null != charString) {
                final int oldMaxLines = this.getMaxLines() - 1;
                final int newMaxLines = this.linesValue;

                final int lines = (newMaxLines == -1) ? oldMaxLines : newMaxLines;
                final Layout layout = this.getLayout();

                if(null != layout && this.getLineCount() > lines && lines >= 0) {
                    final int lineEnd = layout.getLineEnd(lines - 1);
                    final String forComparingText = charString.substring(0, lineEnd).toString();

                    String newContent = null;

                    if(forComparingText.endsWith("\n")) {
                        newContent = charString.substring(0, lineEnd - 1);
                    } else {
                        newContent = charString.substring(0, lineEnd);
                    }

                    final SpannableStringBuilder newText = new SpannableStringBuilder();
                    newText.append(newContent);
                    newText.append(Html.fromHtml(this.ellipsisHtml));
                    this.setText(newText);
                }
            }
        }
    }
}
