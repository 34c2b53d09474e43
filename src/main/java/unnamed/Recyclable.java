/*
 * Views implementing this receive onRecycle when the list scraps them.
 */
package unnamed;

public interface Recyclable {
    void onRecycle();
}
