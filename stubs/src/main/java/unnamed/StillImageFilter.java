// Stand-in for the OpenGL media filter library (not served by any registry): the still-image filters.
package unnamed;

public enum StillImageFilter {
    ORIGINAL, CALM, VINTAGE, BABY, ROMANCE, TOY, CLEAR
}
