package jp.quatenex.line.android.activity.choosemember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatType;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.SyncStateStore;

/**
 * Member picker: friends with check boxes, the picked ones in a strip above. Its result carries the picked member ids.
 * A page's target picker passes its "targets" (friends, groups): friends are listed only when asked for, and "groups"
 * lists the user's group chats above them, picked by their check boxes.
 */
public class ChooseMemberActivity extends CommonBaseActivity {

    static final String EXTRA_SELECTED_MEMBERS = "selected_members";

    static final String EXTRA_TYPE = "type";

    static final String EXTRA_TARGETS = "targets";

    boolean isSending;
    ChooseMemberListAdapter memberAdapter;
    final Set existingMembers = new HashSet();
    MemberSelectionPolicy selectionPolicy;
    LinearLayout selectedMembersLayout;
    HorizontalScrollView selectedMembersScrollView;
    View confirmButton;
    TextView confirmLabel;
    View progressView;
    EditText searchInput;
    SearchClearButton searchClearButton;
    /** The group chats picked (targets with groups). */
    final Set<String> selectedGroups = new LinkedHashSet<String>();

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
        searchInput = (EditText) findViewById(R.id.choosemember_search);
        searchClearButton = (SearchClearButton) findViewById(R.id.choosemember_search_clear);
        memberAdapter = new ChooseMemberListAdapter(this, new ArrayList(), new HashSet());
        ListView list = (ListView) findViewById(R.id.choosemember_list);
        ArrayList<String> targets = getIntent().getStringArrayListExtra(EXTRA_TARGETS);
        if (targets != null && targets.contains("groups")) {
            for (Object mid : ChatDao.getAllMids()) {
                ChatInfo chat = ChatDao.getChat((String) mid);
                if (chat != null && chat.getType() == ChatType.GROUP) {
                    list.addHeaderView(groupRow(chat), null, false);
                }
            }
        }
        list.setAdapter(targets == null || targets.contains("friends") ? memberAdapter : new ArrayAdapter<String>(this, 0));
        // The listener takes the friends' positions: the group rows above them are not counted.
        final ChooseMemberItemClickListener pick = new ChooseMemberItemClickListener(this, new HashSet());
        list.setOnItemClickListener((parent, row, position, id) -> pick.onItemClick(parent, row, position - list.getHeaderViewsCount(), id));
        searchInput.addTextChangedListener(new ChooseMemberSearchWatcher(this));
        searchClearButton.setOnClickListener(new ChooseMemberClearSearchListener(this));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSending = true;
                List<String> ids = new ArrayList<String>(memberAdapter.getSelectedMembers().keySet());
                ids.addAll(selectedGroups);
                onMembersConfirmed(ids.toArray(new String[0]));
            }
        });
        refreshSelectionState();
    }

    /** A group chat's row: its check box picks it. */
    private View groupRow(final ChatInfo chat) {
        CheckBox row = new CheckBox(this);
        row.setText(chat.getName());
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    selectedGroups.add(chat.getChatMid());
                } else {
                    selectedGroups.remove(chat.getChatMid());
                }
                refreshSelectionState();
            }
        });
        return row;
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
        updateSelectedCount(memberAdapter.getSelectedMembers().size() + selectedGroups.size());
    }

    /** The friends whose names match the (normalised) search text; empty lists them all. */
    final void search(String text) {
        memberAdapter.filter(text);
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
