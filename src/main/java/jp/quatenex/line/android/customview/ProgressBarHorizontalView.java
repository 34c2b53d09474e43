package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with a cancel button beside it.
 */
public class ProgressBarHorizontalView extends LinearLayout
{
    private static final int MAX = 1000;

    private final ProgressBar bar;
    private final Button cancelButton;

    public ProgressBarHorizontalView(Context context)
    {
        this(context, null);
    }

    public ProgressBarHorizontalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(MAX);
        addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        addView(cancelButton);
    }

    /** ratio 0 to 1; a negative ratio shows an indeterminate bar. */
    public final void setProgressRatio(float ratio)
    {
        bar.setIndeterminate(ratio < 0);
        if (ratio >= 0)
            bar.setProgress((int)(Math.min(ratio, 1f) * MAX));
    }

    public final void setCancelButtonClickListener(View.OnClickListener listener)
    {
        cancelButton.setOnClickListener(listener);
    }

    public final void setCancelButtonTag(Object tag)
    {
        cancelButton.setTag(tag);
    }
}
