package jp.quatenex.toybox.drawablefactory;

/**
 * A load that was cancelled before its drawable was delivered.
 */
public class LoadCancelledException extends Exception {
}
