package unnamed;

/**
 * The user's ticket for adding friends by link.
 */
public class UserTicket {
    public String ticketId;

    public String getId() {
        return ticketId;
    }
}
