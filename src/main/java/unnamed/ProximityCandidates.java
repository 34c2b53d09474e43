package unnamed;

import java.util.List;

/**
 * One answer of a Shake it candidate poll: the users and official accounts found so far (ContactEntry
 * lists), and whether the server has finished searching.
 */
public class ProximityCandidates {
    public List users;
    public List buddies;
    public boolean finished;
}
