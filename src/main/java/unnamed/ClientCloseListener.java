/*
 * Receives the client whose connection has finished closing; CloseNotifier calls it.
 */
package unnamed;

interface ClientCloseListener {
    public void onClose(final GattClient sender);
}
