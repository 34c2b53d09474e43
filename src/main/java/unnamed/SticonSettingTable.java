package unnamed;

/**
 * Key/value table for sticon settings, laid out like SettingTable.
 */
public final class SticonSettingTable extends TableScheme {

    public SticonSettingTable() {
        super("sticon_setting",
                "CREATE TABLE sticon_setting (key TEXT NOT NULL, value TEXT, CONSTRAINT sticon_setting_pk PRIMARY KEY (key))");
    }
}
