/*
 * Default icon kinds; IconCache picks a drawable for each and keys its cache by ordinal.
 */
package unnamed;

public enum DefaultIconType {
    PROFILE, LARGE_PROFILE, GROUP, LARGE_GROUP, PROFILE_TALK_LIST, GROUP_TALK_LIST, TALK_CONTACT, ROOM,
    DASHBOARD_GROUP, DASHBOARD_PROFILE
}
