/*
 * Declares a single callback that takes two names, two account categories and a payment string in
 * one call.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

interface AccountInfoCallback
{

    public abstract void onAccountInfo(String primaryName, String secondaryName, LineAtAccountCategory primaryType, LineAtAccountCategory secondaryType, String payment);
}
