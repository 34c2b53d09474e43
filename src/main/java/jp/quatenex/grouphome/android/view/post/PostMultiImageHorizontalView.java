/*
 * Shows a post's photos and videos, or its stickers, in one horizontally scrolling row inside a
 * vertical layout. For photos and videos it adds a count label when there are more than three.
 * bind fills items or scans the stickers, restores the row's saved scroll position and tells the
 * adapter the data changed. onMeasure then sets the row height according to the bound type. Taps
 * and long presses on the row or on this view go to the listener's menu callbacks; item taps, item
 * long presses and scrolling are handled by separate listener objects that are given this view.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.HorizontalListViewOnListView;

import unnamed.DisplayUtils;

public class PostMultiImageHorizontalView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    static final int overlayColor = Color.parseColor("#33000000");

    PostMultiImageAdapter adapter;

    PostViewType viewType;

    Post post;
    /**
     * Filled only for photo display, with the photos first and then the videos.
     */
    List items = new ArrayList();

    HorizontalListViewOnListView listView;

    /**
     * Height of the tallest sticker from the last sticker bind, used as the row height.
     */
    int contentHeight;

    /**
     * Index of the last bound item, or -1 when there are none.
     */
    int lastIndex;

    PostMultiImageListener listener;

    View countContainer;
    TextView countText;

    public PostMultiImageHorizontalView(Context context) {
        super(context);
        setOnClickListener(this);
        setOnLongClickListener(this);

        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.post_view_multi_image_row, this);

        countContainer = findViewById(R.id.post_image_list_left_image_cnt);
        countText = (TextView)findViewById(R.id.post_image_list_left_image_cnt_text);

        adapter = new PostMultiImageAdapter(this);

        listView = (HorizontalListViewOnListView)findViewById(R.id.post_content_photo_list);
        listView.setWillNotCacheDrawing(true);
        listView.setAdapter(adapter);
        listView.setOnClickListener(this);
        listView.setOnLongClickListener(this);
        listView.setOnItemClickListener(new PostMultiImageItemClickListener(this));
        listView.setOnItemLongClickListener(new PostMultiImageItemLongClickListener(this));

        listView.setOnScrollListener(new PostMultiImageIndexListener(this));
    }

    public void setParentListView(ListView parentListView) {
        listView.setParentListView(parentListView);
    }

    public void setOnPostMultiImageViewListener(PostMultiImageListener listener) {
        this.listener = listener;
    }

    public void setPaddingLeftOfCountText(int padding) {
        countContainer.setPadding(padding, 0, 0, 0);
    }

    public final void bind(Post post, PostViewType viewType) {
        this.viewType = viewType;

        this.post = post;

        items.clear();
        switch (viewType) {

        case TYPE_PHOTO_AND_VIDEO:

            // The horizontal scroll saved on the post is restored, so a reused row shows the same
            // position as before.
            listView.setScrollX(post.photoScrollX);
            if (this.post.contents.photos != null) {
                items.addAll(this.post.contents.photos);
            }
            if (this.post.contents.videos != null) {
                items.addAll(this.post.contents.videos);
            }

            lastIndex = items.size() - 1;

            final int itemCount = items.size();
            // The count label appears only when there are more than three items; with 4 items it
            // shows the formatted count string for 4, and with 3 or fewer it is hidden.
            if (itemCount > 3) {
                countContainer.setVisibility(View.VISIBLE);
                String text = getResources().getString(R.string.myhome_post_item_count, itemCount);
                countText.setText(text);
            } else {
                countContainer.setVisibility(View.GONE);
            }

            break;

        case TYPE_STICKER:
            listView.setScrollX(post.stickerScrollX);
            countContainer.setVisibility(View.GONE);
            // Reset before the scan, so an empty sticker list yields a height of 0.
            contentHeight = 0;
            List stickerList = post.contents.stickers;
            for (Iterator i = stickerList.iterator(); i.hasNext();) {
                AttachmentItem item = (AttachmentItem) i.next();
                if (contentHeight < item.height) {
                    contentHeight = item.height;
                }
            }

            lastIndex = stickerList.size() - 1;

            break;

        default:
            break;
        }
        // Runs for every type, so the adapter redraws from the state just set.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        int height;
        switch (viewType) {
        case TYPE_PHOTO_AND_VIDEO:

            int padding = getPaddingLeft() + getPaddingRight();
            int width = MeasureSpec.getSize(widthMeasureSpec) - padding;
            // Two 2 dp gaps are removed before the width is split into thirds. The height equals
            // one third, so a 1080 px width with 6 px gaps gives (1080 - 12) / 3 = 356.
            width -= DisplayUtils.dpToPx(context, 2.0f) * 2;
            int imageWidth = width / 3;
            height = imageWidth;
            break;

        case TYPE_STICKER:
            height = contentHeight;
            break;

        default:
            throw new RuntimeException("Wrong type");
        }
        // The list's layout params are written before the parent measure so the new height takes
        // effect in this same pass.
        listView.getLayoutParams().height = height;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Both this view and the list view send their clicks here.
        listener.onClickMenu(v, post);
    }

    @Override
    public boolean onLongClick(View v) {
        return listener.onLongClickMenu(v, post);
    }
}
