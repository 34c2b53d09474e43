package com.linecorp.lineat.android.bo.account.impl;

import jp.quatenex.line.android.AppConfig;
import unnamed.BuildStage;
import unnamed.CmsErrorType;
import unnamed.AbstractLineAtTask;
import unnamed.LineAtException;

final class InviteUrlTask extends AbstractLineAtTask
{
    final AccountServiceImpl service;
    
    InviteUrlTask(final AccountServiceImpl service) {
        super();
        this.service = service;
    }
    
    /**
     * Lookup failures are wrapped as LineAtException. The beta environment gets its own prefix.
     * Without a ticket id the task fails.
     */
    @Override
    protected final Object execute2() throws LineAtException {
        final String ticketId;
        try {
            ticketId = this.service.getTicketId();
        }
        catch (Exception ex) {
            throw LineAtException.fromThrowable(ex);
        }
        if (ticketId == null) {
            throw new LineAtException(CmsErrorType.INTERNAL);
        }
        return (AppConfig.releaseType == BuildStage.BETA ? "http://line-beta.me/ti/p/" : "http://line.me/ti/p/") + ticketId;
    }
}
