package unnamed;

/**
 * One contact found nearby by Shake it: the contact, and for an official account its buddy info.
 */
public class ContactEntry {
    public RemoteContact contact;
    public BuddyInfo buddyInfo;
}
