package unnamed;

/**
 * Enum used for fitting into constraints.
 */
public enum FitConstraint {
    /**
     * Declaration order fixes ordinal(); reordering these constants changes any ordinal-based
     * value.
     */
    CONSTRAINT_FitSmallerOne,

    CONSTRAINT_FitLargerOne,
}
