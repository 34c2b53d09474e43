package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * Result of applying resize steps to a width and height: the part of the source kept and the
 * output size. BitmapResizer draws it.
 */
public final class ConstraintSolver {
    final Rect source;
    float width;
    float height;

    private ConstraintSolver(int width, int height) {
        source = new Rect(0, 0, width, height);
        this.width = width;
        this.height = height;
    }

    public static ConstraintSolver solve(List<Constraint> constraints, int width, int height) {
        ConstraintSolver solver = new ConstraintSolver(width, height);
        for (Constraint constraint : constraints) {
            constraint.apply(solver);
        }
        return solver;
    }
}
