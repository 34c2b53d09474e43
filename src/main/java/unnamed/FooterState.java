/*
 * Chooses which footer row a post list shows after its posts.
 */
package unnamed;

public enum FooterState {
    EMPTY,
    MORE,
    ERROR
}
