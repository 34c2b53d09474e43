package unnamed;

/**
 * One entry of a channel sync's domain list: a domain to add, or to remove when remove is set.
 */
public class DomainChange {
    public String domain;
    public boolean remove;
}
