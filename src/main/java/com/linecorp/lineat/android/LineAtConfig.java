package com.linecorp.lineat.android;

import unnamed.AccountException;

/**
 * Configuration that an account context is opened with; it checks the account it is given.
 */
public interface LineAtConfig {
    void verifyAccount() throws AccountException;
}
