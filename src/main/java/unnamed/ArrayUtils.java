package unnamed;

final class ArrayUtils {

    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];
    
    public static boolean objectEquals(final Object left, final Object right) {
        return (left == right) || (left != null && left.equals(right));
    }
    
    /**
     * Returns an index of the key within the first <code>size</code> sorted elements,
     * or the bitwise complement of its insertion point if it is absent.
     */
    static int binarySearch(final int[] array, final int size, final int key) {
        int low = 0;
        // With size 0 the loop is skipped and the result is ~0, which is -1.
        int high = size - 1;
        
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows int.
            final int midIndex = (low + high)>>>1;
            final int midValue = array[midIndex];
            
            if (midValue < key) {
                low = midIndex + 1;
            } else if (midValue > key) {
                high = midIndex - 1;
            } else {
                return midIndex;
            }
        }
        // An absent key gives -(insertion point) - 1. For example, key 5 in {1, 3, 7} gives ~2,
        // which is -3.
        return ~low;
    }
}
