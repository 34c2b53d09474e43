/*
 * Lists the databases and stores the test menu can show, each built either from a DbType or from a
 * bare key string. The static block copies, in declaration order, only the constants built from a
 * DbType into enabledItems, so MYHOME and OBS_LOCAL_CACHE exist but are left out of that array.
 */
package jp.quatenex.line.android.activity.test;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbType;

public enum TestMenuItem
{
	COMMON( DbType.COMMON_MAIN),
	COMMON_AT_CC( DbType.COMMON_AT_CC),
    LINE( DbType.MAIN),
    SETTINGS( DbType.MA_SETTINGS),
    MYHOME( "naver_line_myhome"),
    PUSHHISTORY( DbType.PUSH_HISTORY),
	GENERAL_KEY_VALUE( DbType.GENERAL_KV),
	OBS_LOCAL_CACHE( "obs_local_cache");

	/*******************************************
     * Static region
     ******************************************/
	public final static TestMenuItem[] enabledItems;
	static {
		List<TestMenuItem> enabledItemList = new ArrayList<TestMenuItem>();

		for (TestMenuItem value : TestMenuItem.values()) {
			if (value.hasResource) {
				enabledItemList.add(value);
				}
			}
		enabledItems = enabledItemList.toArray(new TestMenuItem[enabledItemList.size()]);
		}

    /*******************************************
     * Field region
     ******************************************/
    public final DbType resource;
    public final String key;
    public final boolean hasResource;

    /*******************************************
     * Method region
     ******************************************/
	private TestMenuItem(final String key) {
		// Key-only items have no DbType and hasResource false, which keeps them out of
		// enabledItems.
		this.resource = null;
		this.key = key;
		this.hasResource = false;
		}

	private TestMenuItem(final DbType resource) {
		this.resource = resource;
		// The key is read from the DbType's name field, so passing a null DbType here would throw
		// while the enum is initialized.
		this.key = resource.name;
		hasResource = true;
	}
}
