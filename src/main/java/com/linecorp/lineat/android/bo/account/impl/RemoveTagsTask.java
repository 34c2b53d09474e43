/*
 * Deletes the user databases for each given tag, in array order, on whichever thread runs the
 * task.
 */
package com.linecorp.lineat.android.bo.account.impl;

import unnamed.DatabaseManager;

final class RemoveTagsTask implements Runnable
{
    final String[] tags;
    
    RemoveTagsTask(final String[] tags) {
        super();
        this.tags = tags;
    }
    
    @Override
    public final void run() {
        for (final String tag : this.tags) {
            DatabaseManager.getInstance().deleteUserDatabases(tag);
        }
    }
}
