package unnamed;

/**
 * The account's members, as the account bootstrap syncs them: the list is fetched from the server
 * and replaces the stored one (ItemListFetchTask).
 */
public final class MemberService {

    public final void syncMembers(String token, String mid) {
        new ItemListFetchTask(token, mid).execute2();
    }
}
