/*
 * Common view of a stickon span: its data and the length of the text it covers.
 */
package jp.quatenex.line.android.customview.sticon;

import jp.quatenex.line.android.model.StickonData;

public interface Stickon {
    StickonData getStickon();

    int getTextLength();
}
