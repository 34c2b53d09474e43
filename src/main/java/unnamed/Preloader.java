package unnamed;

/** Stand-in: what was loaded ahead at app start is not in the tree. */
public final class Preloader {

    public final void preload() {
    }
}
