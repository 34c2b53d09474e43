// Stand-in for the OpenGL media filter library (not served by any registry): the still-image filters.
package unnamed;

public enum BitmapFilter2 {
    ORIGINAL, CALM, VINTAGE, BABY, ROMANCE, TOY, CLEAR
}
