package unnamed;

/**
 * Where AlignConstraint keeps the image when it cuts it to width.
 */
public enum AlignOption {
    OPTION_Center
}
