/*
 * A full-screen translucent dialog where the user picks privacy groups or members, and which hands
 * the choice back to the writing activity. onCreate binds the list to a PrivacyGroupAdapter,
 * starts a PrivacyGroupLoadTask and registers a PrivacyGroupUpdateReceiver that reloads on sync or
 * database broadcasts. Those two helpers work directly on this dialog's fields: loadTask marks
 * whether a load is running, and members and group carry the current selection into each reload.
 * Leaving through back or done unregisters the receiver, cancels any running load and calls
 * setSelection on the activity once.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupSettingsActivity;
import jp.quatenex.myhome.android.activity.privacygroup.SelectPrivacyGroupMemberActivity;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupUtils;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

/**
 * 비공개그룹 선택 다이얼로그.
 */
public final class PrivacyGroupDialog extends Dialog implements View.OnClickListener {

    final boolean canEdit;

    PrivacyGroupAdapter adapter;

    ListView listView;

    View loadingView;

    WriteBaseActivity activity;

    /**
     * Non-null while a load runs. It is cleared by the task when it finishes and by onBackPressed
     * when the load is cancelled. The receiver starts a reload only while it is null.
     */
    volatile PrivacyGroupLoadTask loadTask;

    PrivacyGroupUpdateReceiver receiver;

    /**
     * The selection passed to the adapter on each load. The receiver replaces it with the
     * adapter's current result before reloading, so the user's picks survive a refresh.
     */
    List members;

    PrivacyGroupMember group;

    public PrivacyGroupDialog(WriteBaseActivity context,
        List members, PrivacyGroupMember group, boolean canEdit, boolean isEditMode) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = context;
        this.adapter = new PrivacyGroupAdapter(context, this, isEditMode);
        this.members = members;
        this.group = group;
        this.canEdit = canEdit;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cafe_write_privacygroup_list);

        // done button
        findViewById(R.id.write_done).setOnClickListener(this);

        this.listView = (ListView) findViewById(R.id.groupList);
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);
        // The adapter is also the recycler listener, so it is told when rows scroll off and are
        // recycled.
        this.listView.setRecyclerListener(this.adapter);

        this.loadingView = findViewById(R.id.loading);

        // loadTask is assigned before execute, so a broadcast arriving during the first load sees
        // a load in progress and does not start a second one.
        loadTask = new PrivacyGroupLoadTask(this);
        loadTask.execute();

        IntentFilter filter = new IntentFilter();
        filter.addAction("privacygroup.sync.BROADCAST");
        filter.addAction("privacygroup.groupdb.update.BROADCAST");
        receiver = new PrivacyGroupUpdateReceiver(this);

        // The receiver is unregistered in onBackPressed, which the done button also goes
        // through, and in onStop when the dialog is dismissed by any other path.
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(receiver, filter);
    }

    @Override
    public final void onBackPressed() {
        // 복귀할때 멤버 선택 결과 반영
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(receiver);
            receiver = null;
        }
        PrivacyGroupLoadTask task = this.loadTask;
        if (task != null) {
            task.cancel(true);
            this.loadTask = null;
        }
        // activity is set to null after the result is delivered, so a later onBackPressed does not
        // call setSelection a second time.
        if (activity != null) {
            AttachmentSource result = adapter.getResult();
            // result.first is taken as the member list and result.second as the chosen group.
            this.activity.setSelection((List) result.first,
                (PrivacyGroupMember) result.second, this.adapter.selectable);
            this.activity = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        if (receiver != null) {
            // getContext is used here instead of activity, because onBackPressed may already have
            // set activity to null.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onStop();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_done:
                // Done goes through the same path as back, so the selection is delivered and the
                // same cleanup runs.
                onBackPressed();
                break;
            case R.id.refresh:
                adapter.refresh();
                break;
            case R.id.member_count:
                // 최대 인원 초과 체크
                if (!PrivacyGroupUtils.checkMemberLimit(activity, adapter.getSelectedCount())) {
                    activity.startActivity(new Intent(activity,
                        SelectPrivacyGroupMemberActivity.class));
                }
                break;
            case R.id.group_edit:
                this.activity.startActivity(new Intent(this.activity,
                    PrivacyGroupSettingsActivity.class));
                break;
            case R.id.group_check:
                this.adapter.handleClick(v);
                break;
            default:
                // do nothing
        }
    }
}
