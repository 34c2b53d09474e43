/*
 * A list row that shows any bound object as text through its toString and can hide its divider.
 * The layout is inflated once in the constructor, and bind only updates the title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** 
 * 텍스트를 표시하는 첨부 아이템 뷰.
 */
final class TextItemView extends AttachmentItemView {

    private TextView textView;

    TextItemView(Context context, boolean hideDivider) {
        itemView = LayoutInflater.from(context).inflate(R.layout.attach_list_item_text, null);
        itemView.setWillNotCacheDrawing(true);
        textView = (TextView) itemView.findViewById(R.id.item_title);
        NullSafeViewUtils.setVisibility(itemView.findViewById(R.id.divider), hideDivider ? View.GONE : View.VISIBLE);
    }

    @Override
    protected final void bind(Object data, boolean selected) {
        // The selected flag is ignored, and data must be non-null because toString is called on it
        // directly.
        textView.setText(data.toString());
    }
}
