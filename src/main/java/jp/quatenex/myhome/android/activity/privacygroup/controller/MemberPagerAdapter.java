/*
 * Backs the two-page member picker. Page 0 holds the friend search list and page 1 the group
 * panel, and each page reports taps to its listener. The listeners ask this adapter how large the
 * selection would become. collectSelectableMembers answers by merging selected friends, members of
 * every selected group and any extra ids into one set, then dropping the excluded ids.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.myhome.android.activity.privacygroup.MemberSearchController;
import jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupMemberPanel;

import unnamed.CollectionUtils;
import unnamed.StringUtils;

public final class MemberPagerAdapter extends android.support.v4.view.PagerAdapter
{
    Context context;

    public MemberSearchController         friendPage;
    public PrivacyGroupMemberPanel        groupPage;
    private List           excluded;
    public AdapterView.OnItemClickListener friendClickListener;
    public AdapterView.OnItemClickListener groupClickListener;

    public MemberPagerAdapter(Context context, List excluded)
    {
        // The listeners are created first because both page constructors take them.
        friendClickListener = new FriendClickListener(this);
        groupClickListener = new GroupClickListener(this);
        this.context = context;
        this.excluded = excluded;
        friendPage = new MemberSearchController(context, friendClickListener, excluded);
        groupPage = new PrivacyGroupMemberPanel(context, groupClickListener, excluded);
    }

    @Override
    public final int getCount()
    {
        // There is one page per MemberPageType, so the count follows the enum.
        return MemberPageType.values().length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself, so an identity check matches it.
        return view == object;
    }

    @Override
    public final Object instantiateItem(View collection, int position)
    {
        // Any position other than the FRIEND code gets the group page. The view is inserted at
        // index position in the pager.
        if (position == MemberPageType.FRIEND.code)
        {
            ((ViewPager) collection).addView(friendPage.rootView, position);
            return friendPage.rootView;
        }
        else
        {
            ((ViewPager) collection).addView(groupPage.view, position);
            return groupPage.view;
        }
    }

    final int countMatching(String query)
    {
        List searchList = new ArrayList();
        // An empty query adds nothing, so countMatching("") is the current selection size. A
        // non-empty query counts as one extra id.
        if (StringUtils.isNotEmpty(query)) searchList.add(query);
        return countExcluding(searchList);
    }

    final int countExcluding(List members)
    {
        return collectSelectableMembers(members).size();
    }

    public final Set collectSelectableMembers(List searchFriends)
    {
        // A set is used so an id selected as a friend and also in a selected group counts once.
        // For example, friends {a, b}, a selected group {b, c}, extra {d} and excluded {c} give
        // {a, b, d}, size 3.
        Set members = new HashSet();
        members.addAll(friendPage.getSelectedItems());
        Map groups = groupPage.getSelectedMap();
        for (String gId : (Set<String>) groups.keySet())
            members.addAll((Collection)groups.get(gId));

        if (CollectionUtils.isNotEmpty(searchFriends))
            members.addAll(searchFriends);
        // Removal comes last, so excluded ids never count, however they were added.
        members.removeAll(excluded);
        return members;
    }

    /**
     * Rebinds the rows of both pages after the selection changed.
     */
    public final void notifySelectionChanged()
    {
        friendPage.refresh();
        groupPage.refresh();
    }

    @Override
    public final void destroyItem(View collection, int position, Object view)
    {
        ((ViewPager)collection).removeView((View)view);
    }

}
