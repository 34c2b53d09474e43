package unnamed;

import android.os.Build;
import android.view.View;

public final class DragDropUtils
{
    public static void setDragListener(final View view, final DragCallback dragCallback, final String... array) {
        // Build.VERSION.SDK is the API level as a string; below 11 no listener is set, so the view
        // gets no drag events.
        if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
            view.setOnDragListener(new MimeDragListener(array, view, dragCallback));
        }
    }
    
    static boolean matchesMimeType(final String s, final String... array) {
        boolean b = false;
        if (array != null) {
            for (int length = array.length, i = 0; i < length; ++i) {
                boolean b2;
                if (array[i] == null) {
                    b2 = false;
                }
                else {
                    final String s2 = array[i];
                    final int length2 = s2.length();
                    if (length2 == 3 && s2.equals("*/*")) {
                        b2 = true;
                    }
                    else if (s == null) {
                        b2 = false;
                    }
                    else {
                        // 47 is '/'.
                        final int index = s2.indexOf(47);
                        if (index > 0) {
                            if (length2 == index + 2 && s2.charAt(index + 1) == '*') {
                                b2 = s2.regionMatches(0, s, 0, index + 1);
                            }
                            else {
                                b2 = s2.equals(s);
                            }
                        }
                        else {
                            b2 = false;
                        }
                    }
                }
                if (b2) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }
}
