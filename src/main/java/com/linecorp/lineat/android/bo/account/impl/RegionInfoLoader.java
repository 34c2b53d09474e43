/*
 * Returns the user's language and region. Cached settings values are used while they are under a
 * day old, or while offline; otherwise the values are loaded from the prepare-to-register info
 * over the network. Returns null when nothing usable is cached and there is no connection.
 */
package com.linecorp.lineat.android.bo.account.impl;

import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.StringUtils;
import unnamed.NetworkUtils;
import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.RegionInfo;
import unnamed.SettingKey;
import unnamed.LineAtException;

public final class RegionInfoLoader extends AbstractLineAtTask
{
    @Override
    protected final Object execute2()
        throws LineAtException
    {
        long l1 = System.currentTimeMillis();
        String str1 = AppContext.getSettingsStore().getString(SettingKey.REGION_CODE);
        String str2 = AppContext.getSettingsStore().getString(SettingKey.USER_LANGUAGE_CODE);
        long l2 = AppContext.getSettingsStore().getLong(SettingKey.REGION_CODE_TIMESTAMP);
        if ((StringUtils.isNotEmpty(str1)) && (StringUtils.isNotEmpty(str2)))
        {
            // Cached values stay fresh while now is at most 86400000 ms (24 h) after the stored
            // timestamp. For example, values stored at t=0 are still used at t=86400000.
            if (l1 <= l2 + 86400000L) {
                return new RegionInfo(str2, str1);
            }
            if (!NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
                return new RegionInfo(str2, str1);
            }
        }
        RegionInfo localRegionInfo;
        if (NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
        	new PrepareToRegisterLoader();

        	LineAtPrepareToRegisterInfo i = PrepareToRegisterLoader.loadPrepareToRegisterInfo();

        	// RegionInfo takes language first and region second, the same order as in the cached
        	// branches above.
        	localRegionInfo = new RegionInfo(i.ownerInfo.languageCode, i.ownerInfo.regionCode);
        }
        else {
            localRegionInfo = null;
        }
        return localRegionInfo;
    }
}
