/*
 * Cuts a TextView's text so its second line ends in a "..." that fits the layout width, meant to
 * run after layout. It returns without change if the view's text no longer equals the posted text,
 * if fewer than two lines exist, if there is no layout yet, or if the second line already reaches
 * the text's end.
 */
package jp.quatenex.line.android.util.text;

import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

final class EllipsizeRunnable
    implements Runnable
{

    final TextView textView;
    final String text;
    final int maxLines = 2;

    EllipsizeRunnable(TextView textview, String s)
    {
        textView = textview;
        text = s;
    }

    public final void run()
    {
        if (!textView.getText().toString().equals(text))
        {
            return;
        }
        if (textView.getLineCount() < maxLines)
        {
            return;
        }
        TextPaint textpaint = textView.getPaint();
        Layout layout = textView.getLayout();
        if (layout == null)
        {
            return;
        }
        int i = layout.getLineStart(maxLines - 1);
        int j = layout.getLineEnd(maxLines - 1);
        if (j == text.length())
        {
            return;
        }
        float f = textpaint.measureText("...");
        int k = -1;
        int l = layout.getWidth();
        int i1 = i;
        do
        {
            if (i1 >= j)
            {
                break;
            }
            // Example: second line spans 10..20, width 100, "..." measures 12; if chars 10..15
            // measure 90, 102 exceeds 100 at i1=15, so k=14, later 15, showing chars 0..14 plus
            // "...".
            if ((float)l < f + textpaint.measureText(text.substring(i, i1 + 1)))
            {
                k = i1 - 1;
                break;
            }
            i1++;
        } while (true);
        if (k > 0)
        {
        	if (text.charAt(k) != '\n')
        	{
        		k++;
        	}
        }
        else
        {
        	// When nothing overflowed, k is still -1 and the cut falls at the second line's end,
        	// before a trailing newline.
        	if (text.charAt(j - 1) == '\n')
        	{
        		k = j - 1;
        	}
        	else
        	{
	            k = j;
        	}
        }
        if (k < text.length())
        {
            textView.setText((new StringBuilder()).append(text.substring(0, k)).append("...").toString());
            return;
        } else
        {
            textView.setText(text);
            return;
        }
    }
}
