/*
 * Limits a TextView to two lines ending in "...": setEllipsizedText shortens the text at once,
 * while setTextWithDelayedEllipsis posts EllipsizeRunnable to do it after layout.
 */
package jp.quatenex.line.android.util.text;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import unnamed.StringUtils;

public final class TextViewUtils
{

    public static void setEllipsizedText(TextView textview, String s)
    {
        textview.setText(s);
        if (textview != null && !StringUtils.isEmpty(textview.getText().toString()))
        {
            int i = textview.getLineCount();
            // Text of two lines or fewer stays whole; only end ellipsizing and the two-line cap
            // are applied.
            if (i <= 2)
            {
                textview.setEllipsize(TextUtils.TruncateAt.END);
                textview.setMaxLines(2);
                return;
            }
            String s1 = textview.getText().toString();
            if (s1.contains("\n") || s1.contains(" "))
            {
                // Newlines are removed and spaces become non-breaking spaces, so the layout cannot
                // break lines at them.
                s1 = s1.replace("\n", "").replace(" ", "\u00A0");
            }
            textview.setMaxLines(2);
            // Start of the third line in the layout of the text set above, applied here as an
            // index into s1.
            int k = textview.getLayout().getLineStart(2);
            try
            {
                textview.requestLayout();
                String s2 = s1.substring(0, k);
                // shorten the text until it fits in two lines ending with "..."
                while (true)
                {
                    textview.setText((new StringBuilder()).append(s2).append("...").toString());
                    textview.requestLayout();
                    String s4;
                    if (textview.getText() != null)
                    {
                        s4 = textview.getText().toString();
                    }
                    else
                    {
                        s4 = null;
                    }
                    // Stops if the view holds no text or fewer characters than the "..." suffix.
                    if (s4 == null || s4.length() < 3)
                    {
                        break;
                    }
                    if (textview.getLineCount() <= 2)
                    {
                        String s5 = s4.substring(s4.length() - 3, s4.length());
                        if (s5 != null && s5.equals("..."))
                        {
                            break;
                        }
                    }
                    // Drops one character per pass, keeping surrogate pairs whole before
                    // "...".
                    int cut = s2.length() - 1;
                    if (cut > 0 && Character.isHighSurrogate(s2.charAt(cut - 1)))
                    {
                        cut--;
                    }
                    s2 = s2.substring(0, cut);
                }
            }
            catch (IndexOutOfBoundsException indexoutofboundsexception)
            {
            }
            catch (Exception exception)
            {
            }
            // Reached after the loop or any caught exception, so the view ends with end
            // ellipsizing and at most two lines.
            textview.setEllipsize(TextUtils.TruncateAt.END);
            textview.setMaxLines(2);
        }
    }

    public static void setTextWithDelayedEllipsis(TextView textview, String s)
    {
        textview.setMaxLines(2);
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one;
        // the 10 ms delay lets the view lay out first.
        textview.setText(s);
        (new Handler()).postDelayed(new EllipsizeRunnable(textview, s), 10L);
    }
}
