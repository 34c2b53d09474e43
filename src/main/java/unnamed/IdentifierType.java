/*
 * Two identifier kinds; their declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum IdentifierType {

    EMAIL,

    PHONE,

    ;
}
