package jp.quatenex.myhome.android.model;

import java.io.Serializable;
import java.util.List;

public class LinkedText extends BaseModel implements Serializable {
    public final String textKey;
    public final String linksKey;
    public String text;
    public List<LinkSpan> links;

    public LinkedText() {
        this("text", "meta");
    }

    public LinkedText(String textKey, String linksKey) {
        this.textKey = textKey;
        this.linksKey = linksKey;
    }

    public boolean isValid() {
        return text != null && text.length() > 0;
    }
}
