/*
 * A centered small progress spinner with equal top and bottom margins, used as a loading view.
 */
package jp.quatenex.grouphome.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import unnamed.DisplayUtils;

public class HomeCoverProgressView extends LinearLayout {

    private ProgressBar progressBar;

    public HomeCoverProgressView(Context context) {
        super(context);

        setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Half of 60 dp converted to pixels, used for both the top and bottom margin.
        final int margin = DisplayUtils.dpToPx(60.0f) / 2;
        params.topMargin = params.bottomMargin = margin;
        addView(progressBar, params);
    }
}
