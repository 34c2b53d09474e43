/*
 * Lists the kinds of value a SettingKey can declare for its stored text.
 */
package unnamed;

public enum ValueType {
    INT,
    LONG,
    BOOLEAN,
    STRING,
    BYTEARRAY
}
