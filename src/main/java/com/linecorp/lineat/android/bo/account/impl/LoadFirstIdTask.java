/*
 * Returns the first search id of the more-tab menu. Cached menu info is used when present;
 * otherwise the info is requested with the current token and mid, and the request is awaited. The
 * result is null when the id list is missing or empty.
 */
package com.linecorp.lineat.android.bo.account.impl;

import java.util.List;

import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.LineAtException;
import unnamed.MoreTabApi;
import unnamed.MoreTabMenuInfo;

final class LoadFirstIdTask extends AbstractLineAtTask
{
    final AccountServiceImpl service;
    
    LoadFirstIdTask(final AccountServiceImpl service) {
        super();
        this.service = service;
    }
    
    @Override
    protected final Object execute2() throws LineAtException {
        final MoreTabApi api = AppContext.getMoreTabApi();
        MoreTabMenuInfo menuInfo = api.getMoreTabInfo();
        if (menuInfo == null) {
            menuInfo = (MoreTabMenuInfo)api.requestMoreTabInfo(AppContext.getAuthInfo().getToken(), AppContext.getAccountService().getCurrentMid()).await();
        }
        String firstId = null;
        final List ids = menuInfo.getSearchIds();
        if (ids != null && ids.size() > 0) {
            firstId = (String)ids.get(0);
        }
        return firstId;
    }
}
