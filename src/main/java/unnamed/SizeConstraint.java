package unnamed;

/**
 * Scales the image to fit both the thumb and the preview box. FitLargerOne keeps the whole image
 * inside the box, FitSmallerOne fills it; ShrinkOnly never enlarges, EnlargeOnly never shrinks.
 */
public class SizeConstraint extends Constraint {
    private ResizeConstraint resizeConstraint = ResizeConstraint.CONSTRAINT_ShrinkOnly;
    private FitConstraint fitConstraint = FitConstraint.CONSTRAINT_FitLargerOne;
    private int thumbHeight;
    private int previewHeight;

    public void setResizeConstraint(ResizeConstraint constraint) {
        resizeConstraint = constraint;
    }

    public void setFitConstraint(FitConstraint constraint) {
        fitConstraint = constraint;
    }

    public void setThumbHeight(int height) {
        thumbHeight = height;
    }

    public void setPreviewHeight(int height) {
        previewHeight = height;
    }

    @Override
    void apply(ConstraintSolver solver) {
        float boxWidth = Math.min(thumbWidth, previewWidth);
        float boxHeight = Math.min(thumbHeight, previewHeight);
        float scaleX = boxWidth / solver.width;
        float scaleY = boxHeight / solver.height;
        float scale = fitConstraint == FitConstraint.CONSTRAINT_FitLargerOne ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        if (resizeConstraint == ResizeConstraint.CONSTRAINT_ShrinkOnly) {
            scale = Math.min(scale, 1.0F);
        } else {
            scale = Math.max(scale, 1.0F);
        }
        solver.width = solver.width * scale;
        solver.height = solver.height * scale;
    }
}
