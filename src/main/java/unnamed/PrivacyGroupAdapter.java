package unnamed;

import jp.quatenex.line.android.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;
import jp.quatenex.myhome.android.model.ItemId;

/**
 * The privacy groups of the audience dialog, one checkable row each. A row click reaches the
 * dialog as R.id.group_check and comes back through handleClick.
 */
final class PrivacyGroupAdapter extends BaseAdapter implements AbsListView.RecyclerListener {

    private final WriteBaseActivity activity;
    private final PrivacyGroupDialog dialog;
    private List groups = Collections.emptyList();
    private final List selected = new ArrayList();
    private PrivacyGroupMember group;

    /**
     * True once the selection is to be saved with the post; starts as the screen's edit mode.
     */
    boolean selectable;

    PrivacyGroupAdapter(WriteBaseActivity activity, PrivacyGroupDialog dialog, boolean isEditMode) {
        this.activity = activity;
        this.dialog = dialog;
        this.selectable = isEditMode;
    }

    final void setData(List groups, List recentGroups, List members, PrivacyGroupMember group) {
        this.groups = groups;
        this.group = group;
        selected.clear();
        if (members != null) {
            selected.addAll(members);
        }
    }

    /**
     * The selected groups (first) and the single target (second).
     */
    final AttachmentSource getResult() {
        return new AttachmentSource(new ArrayList(selected), group);
    }

    final int getSelectedCount() {
        int count = 0;
        for (Object item : selected) {
            count += ((ItemId) item).count;
        }
        return count;
    }

    final void refresh() {
        notifyDataSetChanged();
    }

    final void handleClick(View v) {
        ItemId item = (ItemId) getItem((Integer) v.getTag());
        if (!selected.remove(item)) {
            selected.add(item);
        }
        selectable = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((ItemId) groups.get(position)).itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = new CheckedTextView(activity);
            row.setId(R.id.group_check);
            row.setOnClickListener(dialog);
        }
        ItemId item = (ItemId) groups.get(position);
        row.setTag(Integer.valueOf(position));
        row.setText(item.label);
        boolean checked = selected.contains(item);
        row.setChecked(checked);
        row.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        return row;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
    }
}
