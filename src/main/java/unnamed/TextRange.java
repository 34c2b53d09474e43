/*
 * Mutable holder pairing a text string with start and end int positions.
 */
package unnamed;

public final class TextRange {

    public String text;
    public int start;
    public int end;
}
