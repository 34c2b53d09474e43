package unnamed;

public class ContactRecord {
    public String mid;
    public String displayName;
    public ContactStatus contactStatus;
    public ContactRelation relation;

    public String getMid() {
        return mid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ContactStatus getContactStatus() {
        return contactStatus;
    }

    public ContactRelation getRelation() {
        return relation;
    }
}
