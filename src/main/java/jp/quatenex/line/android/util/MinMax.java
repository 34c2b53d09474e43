/*
 * Holds a minimum, maximum and count; min starts at Integer.MAX_VALUE, max and count at 0.
 */
package jp.quatenex.line.android.util;

final class MinMax
{

    public MinMax()
    {
        min = 0x7fffffff;
        max = 0;
        count = 0;
    }

    int min;
    int max;
    int count;
}
