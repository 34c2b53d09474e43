/*
 * Result kinds recorded by TransmissionStatus, which starts at UNKNOWN.
 */
package unnamed;

public enum UploadType {
    ITEM,
    LIST,
    UNKNOWN
}
