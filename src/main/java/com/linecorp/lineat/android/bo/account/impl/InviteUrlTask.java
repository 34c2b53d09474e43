package com.linecorp.lineat.android.bo.account.impl;

import jp.quatenex.line.android.AppConfig;
import unnamed.BuildStage;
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
     * Lookup failures are wrapped as LineAtException. The beta environment gets its own prefix. A
     * null ticket id is appended as the text "null".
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
        return (AppConfig.releaseType == BuildStage.BETA ? "http://line-beta.me/ti/p/" : "http://line.me/ti/p/") + ticketId;
    }
}
