package jp.quatenex.line.android.activity.test;

import unnamed.NetworkType;

/**
 * Lookup tables for switches over TestMenuItem2 and NetworkType. Each constant's ordinal maps to a
 * case number starting at 1. Any constant not listed keeps the array default 0 and matches no
 * numbered case.
 */
final class ConnectionTypeSwitchMap
{
    static final int[] connectionTypeMap;
    
    static final int[] testMenuItemMap;
    
    static {
        // VOIP has no entry here, so its slot stays 0. A new TestMenuItem2 constant also stays 0
        // until a line is added for it.
        testMenuItemMap = new int[TestMenuItem2.values().length];
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.SHARED_PREFERENCES.ordinal()] = 1;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.EXPORT_DATABASE.ordinal()] = 2;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.VIEW_DATABASE.ordinal()] = 3;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.REINDEX_AND_VACUUM_DATABASE.ordinal()] = 4;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.UEN.ordinal()] = 5;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.STATUS.ordinal()] = 6;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.NETWORK.ordinal()] = 7;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.CHANGE_DATA.ordinal()] = 8;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.CACHE.ordinal()] = 9;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.UTILITIES.ordinal()] = 10;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.THEME.ordinal()] = 11;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.PUSH.ordinal()] = 12;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.ANALYTICS_LOG.ordinal()] = 13;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.NELO_TEST.ordinal()] = 14;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.LAN.ordinal()] = 15;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.STICON.ordinal()] = 16;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.STICKER.ordinal()] = 17;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.OBS.ordinal()] = 18;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.CHANNEL.ordinal()] = 19;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.HIDDEN_CHAT.ordinal()] = 20;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.AUTO_SUGGEST.ordinal()] = 21;
        ConnectionTypeSwitchMap.testMenuItemMap[TestMenuItem2.LINE_AT.ordinal()] = 22;
        // The array is sized from values() when the class loads, so every NetworkType ordinal is a
        // valid index.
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
