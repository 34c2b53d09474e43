/*
 * TextView that does its own truncation: it keeps the full text and, on the next draw after a
 * change, cuts it to fit maxLines with "..." appended. Text changes and setMaxLines mark the view
 * dirty. onDraw then measures candidates with StaticLayout at the current content width and sets
 * the shortened text. A settingText guard stops that internal setText from overwriting fullText.
 */
package jp.quatenex.line.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView
{
    /**
     * Iterated in onDraw when the ellipsized state flips.
     */
    private final List listeners = new ArrayList();

    /**
     * Whether the currently shown text was shortened.
     */
    private boolean ellipsized;

    /**
     * -1 means no line limit, and the text is shown as set.
     */
    private int maxLines = -1;
    private float lineSpacingMult = 1.0F;
    private float lineSpacingExtra = 0.0F;
    /**
     * Set when text or maxLines change; cleared after onDraw recomputes the shown text.
     */
    private boolean dirty;
    /**
     * The caller's untruncated text, which is the source of every truncation.
     */
    private String fullText;
    /**
     * True only during the internal setText in onDraw, so onTextChanged leaves fullText alone.
     */
    private boolean settingText;

    public EllipsizingTextView(Context context)
    {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void setMaxLines(int maxLines)
    {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.dirty = true;
    }

    /**
     * The spacing is stored so buildLayout measures with the same values the view uses.
     */
    public void setLineSpacing(float add, float mult)
    {
        this.lineSpacingExtra = add;
        this.lineSpacingMult = mult;
        super.setLineSpacing(add, mult);
    }
    
    /**
     * Ignored, so framework ellipsizing cannot be turned back on; onDraw also clears it.
     */
    public void setEllipsize(TextUtils.TruncateAt where)
    {
    }

    protected void onTextChanged(CharSequence text, int start, int before, int after)
    {
        super.onTextChanged(text, start, before, after);

        // Only caller-set text replaces fullText; text set from onDraw would otherwise become the
        // new source.
        if (!this.settingText)
        {
            this.fullText = text.toString();
            this.dirty = true;
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    protected void onDraw(Canvas canvas)
    {
        if (this.dirty)
        {
            // Framework ellipsizing is disabled so it cannot change the text this method measures.
            super.setEllipsize(null);
            int targetLines = this.maxLines;
            boolean isEllipsized = false;
            String workText = this.fullText;
            if (targetLines != -1)
            {
                Layout layout = buildLayout(workText);
                if (layout.getLineCount() > targetLines)
                {
                    isEllipsized = true;
                    workText = this.fullText.substring(0, layout.getLineEnd(targetLines - 1))
                                            .trim();
                    // Drops the last space-separated word each pass, or one character when no
                    // space is left.
                    while (buildLayout(workText + "...").getLineCount() > targetLines)
                    {
                        int lastSpace = workText.lastIndexOf(' ');
                        if (lastSpace == -1)
                        {
                            int cut = workText.length() - 1;
                            // If the last kept char is a high surrogate, it goes too, so a
                            // surrogate pair is never split.
                            if (cut > 0 && Character.isHighSurrogate(workText.charAt(cut - 1)))
                            {
                                cut--;
                            }
                            workText = workText.substring(0, cut);
                        }
                        else
                        {
                            workText = workText.substring(0, lastSpace);
                        }
                    }
                    workText = workText + "...";
                }
            }
            // setText runs only when the result differs, which avoids a redundant text change and
            // relayout.
            if (!workText.equals(getText()))
            {
                this.settingText = true;
                try
                {
                    setText(workText);
                }
                finally
                {
                    this.settingText = false;
                }
            }
            this.dirty = false;
            if (isEllipsized != this.ellipsized)
            {
                this.ellipsized = isEllipsized;
                for (Object listener : this.listeners)
                {
                }
            }
        }

        super.onDraw(canvas);
    }

    private Layout buildLayout(String text)
    {
        // Measures text at the view's content width, excluding left and right padding, with the
        // stored line spacing.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMult, this.lineSpacingExtra, false);
    }
}
