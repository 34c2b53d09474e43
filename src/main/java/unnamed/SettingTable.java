/*
 * Table scheme for setting: a key/value table whose text key is NOT NULL and is the primary key.
 */
package unnamed;

public final class SettingTable extends TableScheme {
    
    public SettingTable() {
        super("setting",
                "CREATE TABLE setting (key TEXT NOT NULL, value TEXT, CONSTRAINT setting_pk PRIMARY KEY (key))");
    }
    
}
