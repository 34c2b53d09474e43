/*
 * Lifecycle states for a bound row; the shown code only ever assigns INIT.
 */
package unnamed;

enum BindState {
    INIT,
    BELONG,
    KICKED_OUT
}
