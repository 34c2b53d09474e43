package jp.quatenex.line.android.activity.test;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import jp.quatenex.line.android.common.CommonBaseActivity;

/**
 * Debug screen that opens the common dialog kinds and toasts what the user does with them.
 */
public class DialogTestActivity extends CommonBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Context context = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        Button yesNo = new Button(this);
        yesNo.setText("yes / no");
        yesNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(context).setMessage("yes / no")
                    .setPositiveButton("yes", new YesClickListener(DialogTestActivity.this, context))
                    .setNegativeButton("no", new NoClickListener(DialogTestActivity.this, context))
                    .setOnCancelListener(new CancelListener(DialogTestActivity.this, context))
                    .setOnDismissListener(new DismissListener(DialogTestActivity.this, context))
                    .show();
            }
        });
        layout.addView(yesNo);

        Button list = new Button(this);
        list.setText("list");
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(context).setItems(new String[] { "0", "1", "2" },
                    new ConfirmClickListener(DialogTestActivity.this, context)).show();
            }
        });
        layout.addView(list);

        CheckBox checkBox = new CheckBox(this);
        checkBox.setText("check");
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, context));
        layout.addView(checkBox);

        setContentView(layout);
    }
}
