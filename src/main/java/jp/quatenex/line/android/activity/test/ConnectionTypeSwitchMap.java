/*
 * Builds two lookup tables, indexed by ordinal, the first time the class is initialized. One is
 * for TestMenuSection and one is for NetworkType, and each gives a constant a fixed case number.
 * Each array is sized from values(), so it has one slot per constant. Lookups read ordinal() at
 * run time, so reordering an enum's constants keeps every mapping correct.
 */
package jp.quatenex.line.android.activity.test;

import unnamed.NetworkType;

/**
 * Lookup tables for switches over TestMenuSection and NetworkType. Each constant's ordinal maps to a
 * case number starting at 1. Any constant not listed keeps the array default 0 and matches no
 * numbered case.
 */
final class ConnectionTypeSwitchMap
{
    /**
     * One slot per NetworkType constant. For example, the slot at CONNECTED_WIFI.ordinal() holds
     * 6, wherever CONNECTED_WIFI sits in the enum.
     */
    static final int[] connectionTypeMap;
    
    /**
     * The enum declares 23 constants and 22 of them receive the numbers 1 to 22, so exactly one
     * slot is left at 0.
     */
    static final int[] testMenuItemMap;
    
    static {
        // VOIP has no entry here, so its slot stays 0. A new TestMenuSection constant also stays 0
        // until a line is added for it.
        testMenuItemMap = new int[TestMenuSection.values().length];
        // Case numbers follow this assignment order, not the enum's declaration order.
        // SHARED_PREFERENCES is ordinal 8 in TestMenuSection yet maps to 1, while LINE_AT, ordinal
        // 0, maps to 22.
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.SHARED_PREFERENCES.ordinal()] = 1;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.EXPORT_DATABASE.ordinal()] = 2;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.VIEW_DATABASE.ordinal()] = 3;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.REINDEX_AND_VACUUM_DATABASE.ordinal()] = 4;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.UEN.ordinal()] = 5;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.STATUS.ordinal()] = 6;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.NETWORK.ordinal()] = 7;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.CHANGE_DATA.ordinal()] = 8;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.CACHE.ordinal()] = 9;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.UTILITIES.ordinal()] = 10;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.THEME.ordinal()] = 11;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.PUSH.ordinal()] = 12;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.ANALYTICS_LOG.ordinal()] = 13;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.NELO_TEST.ordinal()] = 14;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.LAN.ordinal()] = 15;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.STICON.ordinal()] = 16;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.STICKER.ordinal()] = 17;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.OBS.ordinal()] = 18;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.CHANNEL.ordinal()] = 19;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.HIDDEN_CHAT.ordinal()] = 20;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.AUTO_SUGGEST.ordinal()] = 21;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuSection.LINE_AT.ordinal()] = 22;
        // This table is independent of the section table above, so the two blocks could run in
        // either order.
        connectionTypeMap = new int[NetworkType.values().length];
        ConnectionTypeSwitchMap.connectionTypeMap[NetworkType.DISCONNECTED.ordinal()] = 1;
        ConnectionTypeSwitchMap.connectionTypeMap[NetworkType.CONNECTED_2G.ordinal()] = 2;
        ConnectionTypeSwitchMap.connectionTypeMap[NetworkType.CONNECTED_3G.ordinal()] = 3;
        ConnectionTypeSwitchMap.connectionTypeMap[NetworkType.CONNECTED_3dot5G.ordinal()] = 4;
        ConnectionTypeSwitchMap.connectionTypeMap[NetworkType.CONNECTED_4G.ordinal()] = 5;
        ConnectionTypeSwitchMap.connectionTypeMap[NetworkType.CONNECTED_WIFI.ordinal()] = 6;
        ConnectionTypeSwitchMap.connectionTypeMap[NetworkType.CONNECTED_UNKNOWN.ordinal()] = 7;
    }
}
