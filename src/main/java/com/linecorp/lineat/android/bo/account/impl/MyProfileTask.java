package com.linecorp.lineat.android.bo.account.impl;

import unnamed.AbstractLineAtTask;

/**
 * Loads the profile of the current account.
 */
final class MyProfileTask extends AbstractLineAtTask {

    final AccountServiceImpl service;

    MyProfileTask(final AccountServiceImpl service) {
        super();
        this.service = service;
    }

    @Override
    protected final Object execute2() {
        return this.service.getAccountDetails();
    }
}
