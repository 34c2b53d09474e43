/*
 * Radio states ConnectionStateChecker reacts to; Init triggers no action.
 */
package unnamed;

public enum ConnectionState {
    Init, FACH, DCH, Typing
}
