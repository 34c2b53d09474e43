package com.linecorp.lineat.android.bo.account.impl;

import java.util.List;

import unnamed.AbstractLineAtTask;
import unnamed.AppContext;
import unnamed.MoreTabApi;
import unnamed.MoreTabMenuInfo;

final class LoadFirstIdTask extends AbstractLineAtTask
{
    final AccountServiceImpl service;
    
    LoadFirstIdTask(final AccountServiceImpl service) {
        super();
        this.service = service;
    }
    
    /**
     * Uses cached menu info when present. Otherwise it fetches and blocks on get(). Returns the
     * first id, or null when the list is null or empty.
     */
    @Override
    protected final Object execute2() {
        final MoreTabApi api = AppContext.getMoreTabApi();
        MoreTabMenuInfo menuInfo = api.getCachedMenuInfo();
        if (menuInfo == null) {
            menuInfo = (MoreTabMenuInfo)api.fetchMenuInfo(AppContext.getAuthInfo().getToken(), AppContext.getAccountService().getCurrentMid()).get();
        }
        String firstId = null;
        final List ids = menuInfo.getIds();
        if (ids != null && ids.size() > 0) {
            firstId = (String)ids.get(0);
        }
        return firstId;
    }
}
