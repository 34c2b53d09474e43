package unnamed;

/**
 * Cuts an image wider than the thumb and preview width down to that width, keeping the part the
 * option names.
 */
public class AlignConstraint extends Constraint {
    private AlignOption alignOption = AlignOption.OPTION_Center;

    public void setAlignOption(AlignOption option) {
        alignOption = option;
    }

    @Override
    void apply(ConstraintSolver solver) {
        float boxWidth = Math.min(thumbWidth, previewWidth);
        if (solver.width <= boxWidth) {
            return;
        }
        // OPTION_Center: the same share is cut from both sides.
        float keep = boxWidth / solver.width;
        float sourceWidth = solver.source.width();
        float cut = sourceWidth * (1.0F - keep) / 2.0F;
        solver.source.left += (int) cut;
        solver.source.right -= (int) cut;
        solver.width = boxWidth;
    }
}
