package unnamed;

/**
 * The notice board a request is for.
 */
public class BoardInfo {
    public String category;
}
