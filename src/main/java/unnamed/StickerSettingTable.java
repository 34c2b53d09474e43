package unnamed;

/**
 * Key/value table for sticker settings, laid out like SettingTable.
 */
public final class StickerSettingTable extends TableScheme {

    public StickerSettingTable() {
        super("sticker_setting",
                "CREATE TABLE sticker_setting (key TEXT NOT NULL, value TEXT, CONSTRAINT sticker_setting_pk PRIMARY KEY (key))");
    }
}
