/*
 * Holds one account's row data. AccountListAdapter.bindCursor reuses these objects and their
 * StringBuilders, clearing and refilling them from the cursor instead of allocating new ones.
 */
package com.linecorp.lineat.android.activity.account;

final class AccountInfo
{
    StringBuilder mid = new StringBuilder();

    StringBuilder name = new StringBuilder();
    boolean userIsOwner = false;

    /**
     * The default 1 is the value AccountItemViewHolder shows as disabled.
     */
    int status = 1;

    StringBuilder pictureUrl = new StringBuilder();
    long pictureCtime;

    public AccountInfo()
    {
    }
    
    @Override
    public final String toString()
    {
        return "AccountInformation [mid=" + mid + ", name=" + name
                + ", userIsOwner=" + userIsOwner + ", status=" + status
                + ", pictureUrl=" + pictureUrl + ", pictureCtime="
                + pictureCtime + "]";
    }
}
