package unnamed;

/**
 * One step of a resize: ConstraintSolver applies the steps in list order.
 */
public abstract class Constraint {
    int thumbWidth;
    int previewWidth;

    public void setThumbWidth(int width) {
        thumbWidth = width;
    }

    public void setPreviewWidth(int width) {
        previewWidth = width;
    }

    abstract void apply(ConstraintSolver solver);
}
