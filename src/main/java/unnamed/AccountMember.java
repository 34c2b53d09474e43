package unnamed;

public class AccountMember {
    public final String mid;
    public final String cid;
    public final String displayName;

    public AccountMember(String mid, String cid, String displayName) {
        this.mid = mid;
        this.cid = cid;
        this.displayName = displayName;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
