/*
 * Groups the two message-box record classes into one Realm module, so a configuration built from
 * it has only those two classes in its schema.
 */
package com.linecorp.lineat.android.db.realm.module.messagebox;

import com.linecorp.lineat.android.db.realm.module.messagebox.model.RealmMessageSyncStatus;
import com.linecorp.lineat.android.db.realm.module.messagebox.model.RealmSyncRequiredMessageBox;

import io.realm.annotations.RealmModule;

@RealmModule(
        classes = {
                RealmSyncRequiredMessageBox.class,
                RealmMessageSyncStatus.class
        })
public class MessageBoxDatabaseModule {
}
