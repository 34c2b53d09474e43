/*
 * Holds, in final fields, the extra headers, target file and URL that ObsFileRequestPolicy reads
 * from a request's extra object.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class ObsRequestParams {
    public final Map headers;
    public final File file;
    public final String url;

    public ObsRequestParams(Map map, File file, String str) {
        this.headers = map;
        this.file = file;
        this.url = str;
    }
}
