package unnamed;

/**
 * What a channel token request returns to its callback.
 */
public class ResultObject {
}
