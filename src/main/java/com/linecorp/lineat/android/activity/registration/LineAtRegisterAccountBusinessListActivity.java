/*
 * Full-screen list for picking a business category, in one of two modes chosen by the intent.
 * Without a main-category index it lists the major category names; with one it lists the minor
 * category names of that set. Tapping a row returns its position as RESULT_OK under the extra key
 * for the mode, which are the keys LineAtRegisterAccountActivity.onActivityResult reads. A failure
 * while building the list is stored and reported in onResume, so onCreate does not crash.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.linecorp.lineat.android.R;

import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategorySet;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.CommonDialogs;

public class LineAtRegisterAccountBusinessListActivity extends AbstractLineAtBaseActivity
        implements AdapterView.OnItemClickListener {
    /**
     * Names appear in the same order as the source category list, so a row position is also the
     * category index.
     */
    private List categoryNames;
    private CharSequenceAdapter adapter;
    /**
     * Result extra key, chosen in onCreate to match the list mode.
     */
    private String extraKey;
    private Handler handler;
    /**
     * Holds any exception from onCreate, such as a missing info extra or an index outside
     * categorySets. While it is non-null, every onResume shows the failure dialog.
     */
    private Throwable initError = null;
    private ListView listView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.lineat_registration_registeraccount_businesslist);
            this.initError = null;
            Intent i = getIntent();
            LineAtPrepareToRegisterInfo info = (LineAtPrepareToRegisterInfo) i.getParcelableExtra("prepare-to-register-info");
            int mainCategoryIndex = i.getIntExtra("selected-main-category-index", -1);
            this.categoryNames = new ArrayList();
            // For example, index -1 lists every major category, and a tap on row 2 returns
            // selected-main-category-index = 2. Index 2 lists the minor categories of the third
            // set and returns selected-sub-category-index.
            if (mainCategoryIndex < 0) {
                this.extraKey = "selected-main-category-index";
                for (LineAtAccountCategorySet m : (List<LineAtAccountCategorySet>) info.categorySets) {
                    this.categoryNames.add(m.majorCategory.name);
                }
            } else {
                this.extraKey = "selected-sub-category-index";
                for (LineAtAccountCategory mc : (List<LineAtAccountCategory>) ((LineAtAccountCategorySet) info.categorySets.get(mainCategoryIndex)).minorCategories) {
                    this.categoryNames.add(mc.name);
                }
            }
            setResult(RESULT_CANCELED);
            this.handler = new Handler(Looper.getMainLooper());
            this.adapter = new CharSequenceAdapter(this.handler);
            this.adapter.setItems(this.categoryNames);
            this.listView = (ListView) findViewById(R.id.lineat_registration_businesslist_item_listview);
            if (this.listView != null) {
                this.listView.setOnItemClickListener(this);
                this.listView.setAdapter(this.adapter);
            }
        } catch (Throwable initException) {
            this.initError = initException;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter from the list and clears its items before releasing it.
        super.onDestroy();
        if (this.listView != null) {
            this.listView.setOnItemClickListener(null);
            this.listView.setAdapter(null);
            this.listView = null;
        }
        if (this.adapter != null) {
            this.adapter.setItems(null);
            this.adapter.release();
        }
        adjustDecorView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog's dismissal is handled by ResultDismissListener, and tapping outside does not
        // close it.
        if (this.initError != null) {
            CommonDialog failedToStartDialog = CommonDialogs.createConfirmDialog(this, R.string.lineat_registration_register63_length_fail, null);
            failedToStartDialog.setCanceledOnTouchOutside(false);
            failedToStartDialog.setOnDismissListener(new ResultDismissListener(this));
            failedToStartDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra(this.extraKey, position);
        setResult(RESULT_OK, intent);
        LineAtLaunchActivity.finishWithTransition(this);
    }
}
