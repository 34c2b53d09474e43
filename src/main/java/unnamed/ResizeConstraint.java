package unnamed;

/**
 * Enum used for resizing constraints.
 */
public enum ResizeConstraint {
    /**
     * Declaration order fixes ordinal(); reordering these constants changes any ordinal-based
     * value.
     */
    CONSTRAINT_ShrinkOnly,

    CONSTRAINT_EnlargeOnly,
}
