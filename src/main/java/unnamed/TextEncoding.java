package unnamed;

import java.nio.charset.Charset;

public final class TextEncoding {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    private TextEncoding() {
    }
}
