package unnamed;

import java.io.InputStream;

public interface ResourceProvider {
    InputStream openStream();
}
