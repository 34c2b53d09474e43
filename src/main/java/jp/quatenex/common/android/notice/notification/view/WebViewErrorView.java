package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown over a notice page that failed to load, with a reload button.
 */
public class WebViewErrorView extends LinearLayout {
    private final Button reloadButton;

    public WebViewErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText("Failed to load the page.");
        addView(message);
        reloadButton = new Button(context);
        reloadButton.setText("Reload");
        addView(reloadButton);
    }

    public void setReloadOnClickListener(View.OnClickListener listener) {
        reloadButton.setOnClickListener(listener);
    }
}
