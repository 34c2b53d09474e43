/*
 * Menu info for the more tab, built by fromJson from the server's JSON. fromJson reads search ids,
 * approval, friend count, a stats flag and the menu entries, keeping only enabled entries. equals
 * and hashCode both cover all five fields, so equal objects give equal hashes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * More tab menu info parsed from the server's JSON response.
 */
public final class MoreTabMenuInfo
{
	private List searchIds;
	private boolean approved;
	private int numFriends;
	private List items;
	private boolean canViewStats;

	public MoreTabMenuInfo()
	{
		super();
		searchIds = new ArrayList();
		items = new ArrayList();
	}

	public final List getSearchIds()
	{
		return searchIds;
	}

	public final boolean isApproved()
	{
		return approved;
	}

	public final int getNumFriends()
	{
		return numFriends;
	}

	public final List getItems()
	{
		return items;
	}

	public final boolean isCanViewStats()
	{
		return canViewStats;
	}

	public final boolean equals(Object obj)
	{
		if(this != obj)
		{
			if(obj != null)
			{
				if(this.getClass() == obj.getClass())
				{
					MoreTabMenuInfo other = (MoreTabMenuInfo)obj;
					if(this.canViewStats != other.canViewStats)
					{
						return false;
					}
					else if(this.approved != other.approved)
					{
						return false;
					}
					else if(this.numFriends != other.numFriends)
					{
						return false;
					}
					else
					{
						if(this.items == null)
						{
							if(other.items != null)
							{
								return false;
							}
						}
						else if(!this.items.equals(other.items))
						{
							return false;
						}

						if(this.searchIds == null)
						{
							if(other.searchIds != null)
							{
								return false;
							}
						}
						else if(!this.searchIds.equals(other.searchIds))
						{
							return false;
						}

						return true;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return true;
		}
	}

	public final int hashCode()
	{
		// Uses the same five fields that equals compares. For example, with empty lists (hash 1
		// each), approved true, numFriends 2 and canViewStats false: 31, then 32, then 994, then
		// 30815, then 955265.
		int hash = 31 * (searchIds == null?0:searchIds.hashCode());
		hash = hash + (approved?1:0);
		hash = 31 * hash + numFriends;
		hash = 31 * hash + (items == null?0:items.hashCode());
		hash = 31 * hash + (canViewStats?1:0);
		return hash;
	}

	public final String toString()
	{
		return "MoreTabMenuInfo [searchIds=" + searchIds + ", isApproved=" + approved +
				", numFriends=" + numFriends + ", items=" + items +
				", canViewStats=" + canViewStats + "]";
	}

	public static final MoreTabMenuInfo fromJson(JSONObject json)
	throws JSONException
	{
		MoreTabMenuInfo moreTabMenuInfo = new MoreTabMenuInfo();
		// "searchId", "menu", "approved", "numFriends" and each item's label, icon and link are
		// required: getJSONArray, getBoolean, getInt and getString throw JSONException when they
		// are missing. The optional fields use the opt methods with defaults.
		JSONArray searchArray = json.getJSONArray("searchId");
		int sz = searchArray.length();

		int i;
		String searchId;
		for(i = 0; i < sz; ++i)
		{
			searchId = searchArray.getString(i);
			moreTabMenuInfo.searchIds.add(searchId);
		}

		moreTabMenuInfo.approved = json.getBoolean("approved");
		moreTabMenuInfo.numFriends = json.getInt("numFriends");
		moreTabMenuInfo.canViewStats = json.optBoolean("canViewStats", false);
		// The searchArray variable is reused here to hold the menu array.
		searchArray = json.getJSONArray("menu");
		sz = searchArray.length();

		for(i = 0; i < sz; ++i)
		{
			JSONObject itemJson = searchArray.getJSONObject(i);
			MoreTabMenuItem item = new MoreTabMenuItem();
			item.setLabel(itemJson.getString("label"));
			item.setIcon(itemJson.getString("icon"));
			item.setLink(itemJson.getString("link"));
			item.setNew(itemJson.optBoolean("new", false));
			item.setDisabled(itemJson.optBoolean("disabled", false));
			// optString returns an empty string for a missing "type", so an item without one keeps
			// a null type.
			searchId = itemJson.optString("type");

			if(StringUtils.isNotEmpty(searchId))
			{
				try
				{
					// valueOf throws IllegalArgumentException for a name that is not a
					// MenuItemType, and the catch leaves such items without a type.
					MenuItemType type = MenuItemType.valueOf(searchId);

					if(type != null)
					{
						item.setType(type);
					}
				}
				catch(Exception e)
				{
					// silently ignore (unknown menu type)
				}
			}

			// Disabled items are parsed but never added, so getItems holds only enabled entries.
			if(!item.isDisabled)
			{
				moreTabMenuInfo.items.add(item);
			}
		}

		return moreTabMenuInfo;
	}
}
