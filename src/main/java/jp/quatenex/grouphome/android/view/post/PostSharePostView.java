/*
 * Shows a shared post nested inside another post, with one child view for each display item of the
 * shared post. bind takes the shared post from the outer post's contents. For a normal status it
 * asks PostViewHelper for the item list, then creates or refreshes a view for each item by its
 * resolved view type, applies padding and adds the views in order. Any other status shows a single
 * deleted-or-hidden placeholder. Child views are kept in one field per view type so later binds
 * can hand them back to PostViewHelper, and child events go through a delegating listener whose
 * target is set by setOnPostListener.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.FgLinearLayout;

import unnamed.DelegatingPostListener;
import unnamed.PostListItem;
import unnamed.PostListener;
import unnamed.PostViewHelper;
import unnamed.PostViewStyle;
import unnamed.Recyclable;
import unnamed.Startable;

public class PostSharePostView extends FgLinearLayout implements Recyclable, Startable, View.OnClickListener {

    /**
     * Shared by every instance. bind writes its showActions, so all instances see the value from
     * the most recent bind.
     */
    public static final PostViewStyle DISPLAY_OPTION = new PostViewStyle(false, false, false, false, false);

    private Post post;

    private PostHeaderView header;

    private PostMultiImageHorizontalView multiImageHorizontal;

    private PostMultiImageGridOrVerticalView multiImageGrid;

    private PostSingleImageView singleImage;

    private PostMultiImageHorizontalView multiImageHorizontalSecond;

    private PostMultiImageGridOrVerticalView multiImageGridSecond;

    private PostSnapMovieView snapMovie;

    private PostTextView text;

    private PostTextView textSecond;

    private PostLocationView location;

    private View emptyView;

    private View extraView;

    private PostLinkCardView linkCard;

    /**
     * Display items of the shared post, rebuilt on each bind.
     */
    private ArrayList items = new ArrayList();

    /**
     * Created along with the view, so children can be given it before a delegate exists;
     * setOnPostListener only changes where it forwards.
     */
    private DelegatingPostListener handler = new DelegatingPostListener();

    public PostSharePostView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setOnClickListener(this);
        setForegroundResource(R.drawable.album_touch_01);
        setEnablePaddingInForeground(true);
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {
            // The post reported is the shared post stored by bind, not the outer post.
            handler.onClickMenu(this, post);
        }
    }

    public void setOnPostListener(PostListener listener) {
        handler.setDelegate(listener);
    }

    public final void bind(Post post, boolean background, boolean actionBar, ViewGroup listView) {
        DISPLAY_OPTION.showActions = actionBar;
        // From here on this view works on the nested post; the outer post is not kept.
        this.post = post.contents.sharedPost;
        // All children are removed up front, so each bind rebuilds the layout from scratch even
        // when it reuses the same child views.
        removeAllViews();
        switch (this.post.status) {
        case NORMAL:
            setForegroundResource(R.drawable.album_touch_01);
            try {
                items.clear();
                // Because items was just cleared, the second argument is always 0.
                PostViewHelper.addPostItems(this.post, items.size(), items, DISPLAY_OPTION);
                DelegatingPostListener listener = handler;
                Context context = getContext();
                for (int i = 0, I = items.size(); i < I; i++) {
                    PostListItem item = (PostListItem) items.get(i);
                    View view;
                    // The view type also depends on the background and action bar flags, so the
                    // same item can map to different child views.
                    switch (item.resolveViewType(background, actionBar)) {
                        case 1: {
                            // Each case passes in the field's view from the previous bind and
                            // stores the returned view back, keeping one child per type across
                            // binds.
                            header = (PostHeaderView) PostViewHelper.createPostView(context, item, false, header, listView, background, DISPLAY_OPTION, listener);
                            addView(header);
                            view = header;
                            break;
                        }
                        case 2: {
                            multiImageHorizontal = (PostMultiImageHorizontalView) PostViewHelper.createPostView(context, item, false, multiImageHorizontal, listView, background, DISPLAY_OPTION, listener);
                            addView(multiImageHorizontal);
                            view = multiImageHorizontal;
                            break;
                        }
                        case 3: {
                            multiImageGrid = (PostMultiImageGridOrVerticalView) PostViewHelper.createPostView(context, item, false, multiImageGrid, listView, background, DISPLAY_OPTION, listener);
                            addView(multiImageGrid);
                            view = multiImageGrid;
                            break;
                        }
                        case 4: {
                            multiImageHorizontalSecond = (PostMultiImageHorizontalView) PostViewHelper.createPostView(context, item, false, multiImageHorizontalSecond, listView, background, DISPLAY_OPTION, listener);
                            // The second horizontal image row gets extra left padding on its count
                            // label, taken from PostViewHelper.sideGap.
                            multiImageHorizontalSecond.setPaddingLeftOfCountText(PostViewHelper.sideGap);
                            addView(multiImageHorizontalSecond);
                            view = multiImageHorizontalSecond;
                            break;
                        }
                        case 5: {
                            multiImageGridSecond = (PostMultiImageGridOrVerticalView) PostViewHelper.createPostView(context, item, false, multiImageGridSecond, listView, background, DISPLAY_OPTION, listener);
                            addView(multiImageGridSecond);
                            view = multiImageGridSecond;
                            break;
                        }
                        case 6: {
                            singleImage = (PostSingleImageView) PostViewHelper.createPostView(context, item, false, singleImage, listView, background, DISPLAY_OPTION, listener);
                            addView(singleImage);
                            view = singleImage;
                            break;
                        }
                        case 7: {
                            snapMovie = (PostSnapMovieView) PostViewHelper.createPostView(context, item, false, snapMovie, listView, background, DISPLAY_OPTION, listener);
                            addView(snapMovie);
                            view = snapMovie;
                            break;
                        }
                        case 8: {
                            text = (PostTextView) PostViewHelper.createPostView(context, item, false, text, listView, background, DISPLAY_OPTION, listener);
                            addView(text);
                            view = text;
                            break;
                        }
                        case 9: {
                            textSecond = (PostTextView) PostViewHelper.createPostView(context, item, false, textSecond, listView, background, DISPLAY_OPTION, listener);
                            addView(textSecond);
                            view = textSecond;
                            break;
                        }
                        case 10: {
                            location = (PostLocationView) PostViewHelper.createPostView(context, item, false, location, listView, background, DISPLAY_OPTION, listener);
                            addView(location);
                            view = location;
                            break;
                        }
                        case 12: {
                            extraView = PostViewHelper.createPostView(context, item, false, extraView, listView, background, DISPLAY_OPTION, listener);
                            addView(extraView);
                            view = extraView;
                            break;
                        }
                        case 13: {
                            linkCard = (PostLinkCardView) PostViewHelper.createPostView(context, item, false, linkCard, listView, background, DISPLAY_OPTION, listener);
                            addView(linkCard);
                            view = linkCard;
                            break;
                        }
                        default:
                            // Any type not handled above, such as 11, throws. The catch below
                            // reports it and the loop stops, leaving the views already added in
                            // place.
                            throw new RuntimeException("Wrong type of SharePost view item. Check " +
                                    "PostSharePostView.update() and PostSharePostView.updateViewItems() and" +
                                    " PostSharePostView.SHARE_POST_DISPLAY_DESC.");
                    }
                    // Padding is first applied by item position; the lines below then override it
                    // for some image views.
                    PostViewHelper.applyItemPadding(context, i, item, view, null, DISPLAY_OPTION, background);
                    if (!background && (view instanceof PostSnapMovieView || view instanceof PostSingleImageView)) {
                        // Without a background, single images and snap movies lose their left and
                        // right padding. They keep bottom padding only when the item's post has no
                        // content; otherwise the bottom becomes 0.
                        int paddingBottom = !item.post.hasContent() ? view.getPaddingBottom() : 0;
                        view.setPadding(0, view.getPaddingTop(), 0, paddingBottom);
                    } else if (view instanceof PostMultiImageHorizontalView) {
                        // Horizontal image rows lose their left and right padding and keep their
                        // top and bottom padding.
                        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                    }
                }
            } catch (Exception e) {
                // Any failure while building items is reported instead of thrown, so the row still
                // shows whatever children were added.
                CrashReporter.report(e, "PostSharePostView", "PostSharePostView update post error.",
                        "PostSharePostView.update(Post post)");
            }
            break;

        default:
            // Deleted or hidden posts get no touch foreground.
            setForegroundDrawable(null);
            if (emptyView == null) {
                // Inflated once and reused on later binds. Because it is clickable, it takes
                // touches itself instead of passing them to this view's click handler.
                emptyView = View.inflate(getContext(), R.layout.post_view_deleted_or_hidden, null);
                emptyView.setClickable(true);
            }
            addView(emptyView);
            break;
        }
    }

    @Override
    public final void onRecycle() {
        if (snapMovie != null) {
            // Of all the children, only the snap movie gets recycle and start calls.
            snapMovie.onRecycle();
        }
    }

    @Override
    public final void start() {
        if (snapMovie != null) {
            snapMovie.start();
        }
    }
}
