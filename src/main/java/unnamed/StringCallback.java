/*
 * Receives one string result; ImagePickerDialog.clearPending passes its non-null tempPath here.
 */
package unnamed;

public interface StringCallback
{
    void onResult(String value);
}
