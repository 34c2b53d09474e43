package jp.quatenex.line.android.activity.choosemember;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.quatenex.line.android.R;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.SyncStateStore;

/**
 * Member picker: friends with check boxes, the picked ones in a strip above. Its result carries the picked member ids.
 */
public class ChooseMemberActivity extends Activity {

    static final String EXTRA_SELECTED_MEMBERS = "selected_members";

    static final String EXTRA_TYPE = "type";

    boolean isSending;
    ChooseMemberListAdapter memberAdapter;
    final Set existingMembers = new HashSet();
    MemberSelectionPolicy selectionPolicy;
    LinearLayout selectedMembersLayout;
    HorizontalScrollView selectedMembersScrollView;
    View confirmButton;
    TextView confirmLabel;
    View progressView;

    public static String[] getSelectedMembers(Intent data) {
        return data == null ? null : data.getStringArrayExtra(EXTRA_SELECTED_MEMBERS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosemember);
        selectionPolicy = MemberSelectionPolicy.forType(ChooseMemberType.fromName(getIntent().getStringExtra(EXTRA_TYPE)));
        setTitle(selectionPolicy.getTitleResId());
        selectedMembersLayout = (LinearLayout) findViewById(R.id.choosemember_selected_members);
        selectedMembersScrollView = (HorizontalScrollView) findViewById(R.id.choosemember_selected_scroll);
        confirmButton = findViewById(R.id.choosemember_confirm_button);
        confirmLabel = (TextView) findViewById(R.id.choosemember_confirm_label);
        progressView = findViewById(R.id.choosemember_progress);
        memberAdapter = new ChooseMemberListAdapter(this, new ArrayList(), new HashSet());
        ListView list = (ListView) findViewById(R.id.choosemember_list);
        list.setAdapter(memberAdapter);
        list.setOnItemClickListener(new ChooseMemberItemClickListener(this, new HashSet()));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSending = true;
                onMembersConfirmed((String[]) memberAdapter.getSelectedMembers().keySet().toArray(new String[0]));
            }
        });
        refreshSelectionState();
    }

    /**
     * The strip shows the picked members (a tap removes one); confirm works once one is picked.
     */
    final void refreshSelectionState() {
        selectedMembersLayout.removeAllViews();
        for (Object mid : memberAdapter.getSelectedMembers().keySet()) {
            TextView member = new TextView(this);
            unnamed.ChatMessage contact = SyncStateStore.findContact(DatabaseManager.getDatabase(DbType.MAIN), (String) mid);
            member.setText(contact != null ? contact.getBody() : (String) mid);
            member.setTag(mid);
            member.setOnClickListener(new ChooseMemberRemoveListener(this));
            selectedMembersLayout.addView(member);
        }
        selectedMembersScrollView.post(new ScrollToEndRunnable(this));
        updateSelectedCount(memberAdapter.getSelectedMembers().size());
    }

    final void updateSelectedCount(int count) {
        confirmLabel.setText(getString(R.string.choosemember_confirm, count));
        confirmButton.setEnabled(count > 0);
    }

    final void onMemberSelectionChanged(boolean selected, String mid) {
        refreshSelectionState();
    }

    final void onMembersConfirmed(String[] ids) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_MEMBERS, ids));
        finish();
    }

    /**
     * The strip shows the picked members' names: a profile change reads them again.
     */
    final void onProfilesUpdated(ArrayList mids) {
        refreshSelectionState();
    }
}
