package unnamed;

import android.content.Context;
import android.view.View;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;

final class PhotoAttachmentStrip extends AttachmentStrip {
    PhotoAttachmentStrip(Context context, OrderableHorizontalScrollView scrollView, CafeHeavyImageLoader host) {
        super(context, scrollView, host);
    }

    @Override
    protected View createCellView() {
        return CellHolder.create(context, this);
    }

    @Override
    protected void onBindCell(int position, MediaAttachmentModel model, View cell) {
        bindCell(position, CellHolder.of(cell));
    }
}
