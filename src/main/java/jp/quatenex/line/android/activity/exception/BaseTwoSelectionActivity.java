package jp.quatenex.line.android.activity.exception;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * A server-decided error screen: a message, a first button (by default: sign out and start again)
 * and a second one (by default: close).
 */
public abstract class BaseTwoSelectionActivity extends CommonBaseActivity
{
    final SelectionHelper selectionHelper = new SelectionHelper();
    protected Button firstButton;
    protected Button secondButton;

    protected abstract int getMessageId();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        TextView message = new TextView(this);
        message.setText(getMessageId());
        layout.addView(message);
        firstButton = new Button(this);
        firstButton.setText(jp.quatenex.line.android.R.string.settings_error_sign_in_again);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onFirstSelected();
            }
        });
        layout.addView(firstButton);
        secondButton = new Button(this);
        secondButton.setText(jp.quatenex.line.android.R.string.close);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onSecondSelected();
            }
        });
        layout.addView(secondButton);
        setContentView(layout);
    }

    /** Signs out of the current account and starts the app again. */
    protected void onFirstSelected()
    {
        selectionHelper.show(this);
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new LogoutRunnable(this));
    }

    protected void onSecondSelected()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        selectionHelper.release();
        super.onDestroy();
    }
}
