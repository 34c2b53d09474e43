package jp.quatenex.myhome.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * A text and the mentions in it.
 */
public class TextContent extends BaseModel implements Serializable {
    public String text;
    public List<LinkSpan> mentions;

    public boolean isValid() {
        return text != null && text.length() > 0;
    }
}
