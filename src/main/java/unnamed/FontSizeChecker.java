/*
 * Reports whether the shared media image size is SMALL, and any other size gives false.
 */
package unnamed;

import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.line.android.common.access.ObsMediaFacade;

public final class FontSizeChecker {

    public static boolean isSmallFontSize() {
        return ObsMediaFacade.getImageSize() == ImageSize.SMALL;
    }

}
