package unnamed;

/** Stand-in: the app-level business object; what its initialize set up is not in the tree. */
public final class LineAtAppBo {

    public final void initialize() {
    }
}
