package unnamed;

/**
 * Gives the text shown for a channel error action.
 */
public interface StringProvider {
    String getErrorText(ErrorAction errorAction);
}
