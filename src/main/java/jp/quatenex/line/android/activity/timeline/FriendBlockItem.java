/*
 * Binds one friend row from a cursor and drives a block toggle for it. The map of pending block
 * choices and the list of blocked ids come from the creator and are shared with it: bind reads
 * both to set the toggle's starting state, and onClick flips the toggle and records the new choice
 * in the map, keyed by friend id. A selected toggle means unblocked. updateToggle and
 * updateNameColor both work out the label, icon and name color from that one selected flag.
 */
package jp.quatenex.line.android.activity.timeline;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.quatenex.line.android.customview.friend.FriendInfo;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

import unnamed.BlockState;
import unnamed.ContactDatabase;
import unnamed.DisplayUtils;
import unnamed.ThemeUtils;

final class FriendBlockItem implements View.OnClickListener
{

    /**
     * Static and read once in the constructor, so setToggleWidth changes only the rows built after
     * it is called.
     */
    public static int toggleWidth = -2;
    final CheckItemViewHolder toggle;
    final TextView nameView;
    final ThumbImageView thumbnailView;
    final HashMap blockStates;
    final ArrayList blockedIds;
    final Context context;

    public static void setToggleWidth(int i)
    {
        toggleWidth = i;
    }

    FriendBlockItem(View view, HashMap hashmap, ArrayList arraylist)
    {
        toggle = new CheckItemViewHolder((LinearLayout)view.findViewById(2131626270));
        nameView = (TextView)view.findViewById(2131625919);
        thumbnailView = (ThumbImageView)view.findViewById(2131625918);
        blockStates = hashmap;
        blockedIds = arraylist;
        context = view.getContext();
        // Height and margins are converted from dp, and the width comes from the shared
        // toggleWidth at construction time.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(toggleWidth, DisplayUtils.dpToPx(28.67F));
        layoutparams.leftMargin = DisplayUtils.dpToPx(10F);
        layoutparams.rightMargin = DisplayUtils.dpToPx(10F);
        layoutparams.gravity = 16;
        toggle.layout.setLayoutParams(layoutparams);
    }

    final void bind(Cursor cursor)
    {
        FriendInfo friendinfo = ContactDatabase.getFriendInfo();
        nameView.setText(friendinfo.getName(cursor));
        String s = friendinfo.getId(cursor);
        String s1 = friendinfo.getPicturePath(cursor);
        String s2 = friendinfo.getPictureStatus(cursor);
        thumbnailView.setProfileImage(s, s1, s2, ThumbType.FRIEND_LIST);
        // A pending choice wins; otherwise the friend counts as unblocked unless listed as blocked
        boolean flag;
        // For example, an id that is in blockedIds but mapped to UNBLOCK in blockStates shows as
        // selected, because the map is checked first.
        if (blockStates.containsKey(s))
        {
            if (blockStates.get(s) == BlockState.UNBLOCK)
            {
                flag = true;
            } else
            {
                flag = false;
            }
        } else
        if (blockedIds == null || !blockedIds.contains(s))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        toggle.setSelected(flag);
        updateToggle();
        // onClick reads the friend id back from this tag, because the holder keeps no id field of
        // its own.
        toggle.layout.setTag(s);
        toggle.layout.setOnClickListener(this);
        ThemeUtils.applyTheme(toggle.layout);
        updateNameColor();
    }

    @Override
    public final void onClick(View view)
    {
        // XOR with true negates, so each click flips the selection.
        toggle.setSelected(toggle.layout.isSelected() ^ true);
        updateToggle();
        updateNameColor();
        // The choice is recorded after the flip, so the map holds the state now shown: selected
        // stores UNBLOCK and deselected stores BLOCK. A later bind of the same id reads this entry
        // before the blocked list.
        if (toggle.layout.isSelected())
        {
            blockStates.put((String)toggle.layout.getTag(), BlockState.UNBLOCK);
            return;
        } else
        {
            blockStates.put((String)toggle.layout.getTag(), BlockState.BLOCK);
            return;
        }
    }

    private void updateToggle()
    {
        String s;
        if (toggle.layout.isSelected())
        {
            s = context.getString(2131233113);
            toggle.setSelected(true);
            toggle.showCheckIcon();
        } else
        {
            s = context.getString(2131233116);
            toggle.setSelected(false);
            toggle.hideCheckIcon();
        }
        toggle.setLabel(s);
    }

    private void updateNameColor()
    {
        if (toggle.layout.isSelected())
        {
            // Selected (unblocked) names get a fixed color, and deselected ones take a color from
            // resources.
            nameView.setTextColor(-16777216);
            return;
        } else
        {
            nameView.setTextColor(context.getResources().getColor(2131296388));
            return;
        }
    }
}
