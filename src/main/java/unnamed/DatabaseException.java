/*
 * A checked exception that carries no state of its own beyond Exception.
 */
package unnamed;

public class DatabaseException extends Exception {
    private static final long serialVersionUID = 1;
}
