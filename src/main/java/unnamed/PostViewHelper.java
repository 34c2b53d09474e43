/*
 * Turns one Post into a run of adjacent list rows, one PostListItem per visual section, and then
 * builds and decorates the view for each row. addPostItems inserts the rows at a position and
 * writes the run's startIndex and endIndex into every row. createPostView later maps a row's
 * resolved view type to a view class and reuses convertView where it can. applyItemPadding reads
 * the same indexes to give the first, middle, last or only row its background and spacing. Rows
 * must therefore go through addPostItems before the other two methods see them, and the list holds
 * PostListItem objects.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.grouphome.android.view.post.PostActionBtnView;
import jp.quatenex.grouphome.android.view.post.PostBlindView;
import jp.quatenex.grouphome.android.view.post.PostBottomView;
import jp.quatenex.grouphome.android.view.post.PostHeaderView;
import jp.quatenex.grouphome.android.view.post.PostItemWrapperView;
import jp.quatenex.grouphome.android.view.post.PostLinkCardView;
import jp.quatenex.grouphome.android.view.post.PostLocationView;
import jp.quatenex.grouphome.android.view.post.PostMultiImageGridOrVerticalView;
import jp.quatenex.grouphome.android.view.post.PostMultiImageHorizontalView;
import jp.quatenex.grouphome.android.view.post.PostPanelView;
import jp.quatenex.grouphome.android.view.post.PostShareBtnView;
import jp.quatenex.grouphome.android.view.post.PostSharePostView;
import jp.quatenex.grouphome.android.view.post.PostSingleImageView;
import jp.quatenex.grouphome.android.view.post.PostSnapMovieView;
import jp.quatenex.grouphome.android.view.post.PostTextView;
import jp.quatenex.grouphome.android.view.post.PostViewType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.ContentType2;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostStatus;
import jp.quatenex.myhome.android.view.TextStyle;

public final class PostViewHelper {

    /**
     * Pixel sizes computed once from dp values when the class loads. The padding values go on the
     * wrapper, and the gap values are passed to applyDecoration as row padding.
     */
    public static final int paddingLeft = DisplayUtils.dpToPx(4.66f);
    public static final int paddingTop = DisplayUtils.dpToPx(4.66f);
    public static final int paddingRight = DisplayUtils.dpToPx(4.66f);
    public static final int paddingBottom = DisplayUtils.dpToPx(0.0f);
    public static final int contentSidePadding = DisplayUtils.dpToPx(1.33f);
    public static final int bottomPadding = DisplayUtils.dpToPx(2.0f);
    public static final int sideGap = DisplayUtils.dpToPx(12.0f);
    public static final int topGap = DisplayUtils.dpToPx(12.0f);
    public static final int rightGap = DisplayUtils.dpToPx(12.0f);
    public static final int lastBottomGap = DisplayUtils.dpToPx(12.0f);
    public static final int headerBottomPadding = DisplayUtils.dpToPx(9.33f);
    public static final int middleGap = DisplayUtils.dpToPx(12.0f);
    public static final int bodyBottomPadding = DisplayUtils.dpToPx(10.66f);
    public static final int headerBottomGap = DisplayUtils.dpToPx(9.33f);

    /**
     * Returns the post view held by a wrapper made in wrapPostView, which places it as child 0;
     * any other view, or null, gives null.
     */
    public static View unwrapPostView(View view) {
        if (view == null || false == view instanceof PostItemWrapperView) {
            return null;
        }
        return ((PostItemWrapperView) view).getChildAt(0);
    }

    /**
     * Wraps a post view at full width and its own height; unwrapPostView later recovers it as the
     * wrapper's first child.
     */
    public static View wrapPostView(Context context, View postView) {
        PostItemWrapperView wrapper = new PostItemWrapperView(context);
        wrapper.addView(postView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return wrapper;
    }

    /**
     * Inserts the rows for post at pos, sets start and end indexes on them and shifts every row
     * after them. Each addItem inserts at the same pos, so rows added later land above earlier
     * ones. Read top to bottom, the run is Panel 0, Header 1, Sticker 2, media 4/6/7, texts 8 and
     * 9, Location 10, SharedPost 11, 12, LinkCard 13, ShareBtn 16, ActionBtn 17 and Bottom 14.
     * size is kept so a failure can remove exactly the rows this call added.
     */
    public static void addPostItems(Post post, int pos, ArrayList list, PostViewStyle options) {
        int count = 0;
        int size = list.size();
        if (!PostValidator.isDisplayable(post))
        {
            // A post that is not displayable is rejected before the try block, so the rollback
            // never runs and the list is left unchanged.
            throw rethrowUnchecked(new Exception("Post is not valid."));
        }

        try
        {
    		// Deleted posts add no rows and leave itemIndex and every index untouched.
    		if (post.status == PostStatus.DELETED) {
                return;
            }

            // A blinded post gets a single row, the blind view, and none of the header or content
            // rows.
            if (post.status == PostStatus.BLINDED) {
                //Blind
                addItem(post, 19, pos, list);
                count = 1;
            }else{
                // Added first, so after all later inserts at pos the bottom row ends up last in
                // the run; count is still 0 here, so setting it to 1 is the same as incrementing.
                if(options.showHeader && (post.postFlags.allowLike || post.postFlags.allowComment)){
                    //Bottom
                    addItem(post, 14, pos, list);
                    count = 1;
                }
                // The action button row also depends on showHeader, like the bottom row, and
                // additionally on the attachment being available.
                if(options.showHeader && PostValidator.isAvailable(post.attachment)){
                	//ActionBtn
                	 addItem(post, 17, pos, list);
                	 count++;
                }
                if(options.showCount && post.postFlags.allowShare){
                	//ShareBtn
                	addItem(post, 16, pos, list);
                	count++;
                }
                // Link content takes two rows. Type 12 carries only an inflated layout and ends up
                // directly above 13, the link card, because it is inserted after 13 at the same
                // pos.
                if(PostValidator.isDisplayable(post.additionalContents)){
                	//LinkCard
                    addItem(post, 13, pos, list);
                    addItem(post, 12, pos, list);
                    count += 2;
                }
                if(PostValidator.isDisplayable(post.contents)){
                    if(PostValidator.isDisplayable(post.contents.sharedPost)){
                    	//SharedPost
                    	 addItem(post, 11, pos, list);
                    	 count++;
                    }
                    if(PostValidator.isDisplayable(post.contents.location)){
                    	//Location
                    	 addItem(post, 10, pos, list);
                    	 count++;
                    }
                    if(PostValidator.isDisplayable(post.contents.systemMessage))
                    {
                        //SecondText
                        addItem(post, 9, pos, list);
                        count++;
                    }
                    if(StringHelper.isNotEmpty(post.contents.text))
                    {
                        //FirstText
                        addItem(post, 8, pos, list);
                        count++;
                    }

                    List images = post.contents.photos;
                    List movies = post.contents.videos;
                    // Media gets at most one row. With no photos, several videos give 4, a single
                    // SNAP video gives 7, a single other video gives 6, and no videos give
                    // nothing. With photos, exactly one photo and no videos give 6, and anything
                    // else, for example one photo plus one video, gives 4.
                    if(!CollectionUtils.isNotEmpty(images))
                    {
                        if(CollectionUtils.isNotEmpty(movies))
                        {
                            if(movies.size() != 1)
                            {
                                //MultiImage
                                addItem(post, 4, pos, list);
                            } else
                            if(((BaseContent)movies.get(0)).type == ContentType2.SNAP)
                            {
                                //SnapMovie
                                addItem(post, 7, pos, list);
                            } else
                            {
                                //SingleImage
                                addItem(post, 6, pos, list);
                            }
                            // Counted once, whichever of the three media rows was added.
                            count++;
                        }
                    }else{
                        if(images.size() == 1 && CollectionUtils.isEmpty(movies)){
                            //SingleImage
                                addItem(post, 6, pos, list);
                            count++;
                        }else{
                            //MultiImage
                            addItem(post, 4, pos, list);
                            count++;
                        }
                    }

                    List extras = post.contents.stickers;
                    // Any number of stickers share one row of type 2.
                    if(extras != null && extras.size() > 0)
                    {
                        //Sticker
                        addItem(post, 2, pos, list);
                        count++;
                    }
                }
                //Header
                addItem(post, 1, pos, list);
                // The header row is added for every post that is not blinded, so such a post has
                // at least one row even with no content.
                count++;
                // The panel row is inserted last, so when present it is the topmost row of the
                // run, above the header.
                if(PostValidator.isDisplayable(post.panel)){
                	//Panel
                	  addItem(post, 0, pos, list);
                      count++;
                }
            }
            // The post records where its run begins. Example: pos 5 and count 4 give end 8, so
            // rows 5 to 8 each get startIndex 5 and endIndex 8.
            post.itemIndex = pos;
            int end = (pos + count) - 1;
            for(int i = pos; i <= end; i++)
            {
                PostListItem postlistitem = (PostListItem)list.get(i);
                postlistitem.startIndex = pos;
                postlistitem.endIndex = end;
            }

            int total = list.size();
            // Rows that were at pos or later before this call now sit count places lower, so
            // shift(count) is called on each of them to keep its own indexes in step.
            for(int i = end + 1; i < total; i++)
            {
                PostListItem postlistitem1 = (PostListItem)list.get(i);
                postlistitem1.shift(count);
            }

    }catch(Exception e)
        {
         // Removes list.size() - size rows at pos. Those are exactly the rows this call inserted,
         // since all of them went in at pos. The original exception is then rethrown.
         for(int i1 = list.size() - size; i1 > 0; i1--)
         list.remove(pos);
       throw e;
    }
 }

    /**
     * Returns the view for one row: a new one when convertView is null, otherwise the recycled
     * one. When isWrappedByLayout is true, convertView is taken to be a wrapper from wrapPostView
     * and its inner view is used. The method returns that inner view, not the wrapper, so wrapping
     * again is left to the caller. Listeners are attached only to new views, and recycled views
     * keep the listener set when they were made. The casts assume the recycled view was made for
     * the same type.
     */
    public static View createPostView(Context context, PostListItem postListItem,
            boolean isWrappedByLayout, View convertView, ViewGroup parent, boolean enableThumbnail,
            PostViewStyle options, PostListener postListener) {
        // The switch value comes from resolveViewType with the thumbnail and actions flags, not
        // directly from the stored type; types 3 and 5 are handled here although addPostItems
        // never stores them.
        switch (postListItem.resolveViewType(enableThumbnail, options.showActions)) {
            case 0:
            {
            	PostPanelView pv; 
            	if (convertView == null) {
               	 	pv = new PostPanelView(context);
               	 	convertView = pv;
               	 	pv.setOnPostPanelViewListener(postListener);
               	}else{
               		if (isWrappedByLayout) {
               		  pv = (PostPanelView)unwrapPostView(convertView);
                       convertView = pv;
               		}else{
               			pv = (PostPanelView)convertView;
                         convertView = pv;
               		}
               	}
               	pv.bind(postListItem.post);
               	break;
            }

            case 1:
            {
            	PostHeaderView pv; 
            	if (convertView == null) {
               	 	pv = new PostHeaderView(context);
               	 	convertView = pv;
               	 	pv.setOnPostHeaderListener(postListener);
               	}else{
               		if (isWrappedByLayout) {
               		  pv = (PostHeaderView)unwrapPostView(convertView);
                       convertView = pv;
               		}else{
               			pv = (PostHeaderView)convertView;
                         convertView = pv;
               		}
               	}
               	pv.bind(postListItem.post, options.showProfile);
               	break;
            }

            // Stickers reuse the horizontal multi-image view bound with TYPE_STICKER. Creating a
            // new one requires parent to be a ListView because of the cast below.
            case 2:
            	PostMultiImageHorizontalView postmultiimagehorizontalview;
                if(convertView == null)
                {
                    postmultiimagehorizontalview = new PostMultiImageHorizontalView(context);
                    convertView = postmultiimagehorizontalview;
                    postmultiimagehorizontalview.setOnPostMultiImageViewListener(postListener);
                    postmultiimagehorizontalview.setParentListView((ListView)parent);
                } else
                if(isWrappedByLayout)
                {
                    postmultiimagehorizontalview = (PostMultiImageHorizontalView)unwrapPostView(convertView);
                    convertView = postmultiimagehorizontalview;
                } else
                {
                    postmultiimagehorizontalview = (PostMultiImageHorizontalView)convertView;
                    convertView = postmultiimagehorizontalview;
                }
                postmultiimagehorizontalview.bind(postListItem.post, PostViewType.TYPE_STICKER);
                break;

            // Grid or vertical form of the sticker row; unlike case 2 it does not need the parent
            // ListView.
            case 3:
            	PostMultiImageGridOrVerticalView postmultiimagegridorverticalview;
                if(convertView == null)
                {
                    postmultiimagegridorverticalview = new PostMultiImageGridOrVerticalView(context);
                    convertView = postmultiimagegridorverticalview;
                    postmultiimagegridorverticalview.setOnPostMultiImageViewListener(postListener);
                } else
                if(isWrappedByLayout)
                {
                    postmultiimagegridorverticalview = (PostMultiImageGridOrVerticalView)unwrapPostView(convertView);
                    convertView = postmultiimagegridorverticalview;
                } else
                {
                    postmultiimagegridorverticalview = (PostMultiImageGridOrVerticalView)convertView;
                    convertView = postmultiimagegridorverticalview;
                }
                postmultiimagegridorverticalview.bind(postListItem.post, PostViewType.TYPE_STICKER);
                break;

            // Photos and videos in the horizontal view; as in case 2, a new view casts parent to
            // ListView.
            case 4: {
            	PostMultiImageHorizontalView postmultiimagehorizontalview1; 
            	if(convertView == null)
                {
                    postmultiimagehorizontalview1 = new PostMultiImageHorizontalView(context);
                    convertView = postmultiimagehorizontalview1;
                    postmultiimagehorizontalview1.setOnPostMultiImageViewListener(postListener);
                    postmultiimagehorizontalview1.setParentListView((ListView)parent);
                } else
                if(isWrappedByLayout)
                {
                    postmultiimagehorizontalview1 = (PostMultiImageHorizontalView)unwrapPostView(convertView);
                    convertView = postmultiimagehorizontalview1;
                } else
                {
                    postmultiimagehorizontalview1 = (PostMultiImageHorizontalView)convertView;
                    convertView = postmultiimagehorizontalview1;
                }
                postmultiimagehorizontalview1.bind(postListItem.post, PostViewType.TYPE_PHOTO_AND_VIDEO);
                break;
            }

            case 5: {
            	PostMultiImageGridOrVerticalView postmultiImageGridOrVerticalView; 
            	if(convertView == null)
                {
            		postmultiImageGridOrVerticalView = new PostMultiImageGridOrVerticalView(context);
                    convertView = postmultiImageGridOrVerticalView;
                    postmultiImageGridOrVerticalView.setOnPostMultiImageViewListener(postListener);
                } else
                if(isWrappedByLayout)
                {
                	postmultiImageGridOrVerticalView = (PostMultiImageGridOrVerticalView)unwrapPostView(convertView);
                    convertView = postmultiImageGridOrVerticalView;
                } else
                {
                	postmultiImageGridOrVerticalView = (PostMultiImageGridOrVerticalView)convertView;
                    convertView = postmultiImageGridOrVerticalView;
                }
                postmultiImageGridOrVerticalView.bind(postListItem.post, PostViewType.TYPE_PHOTO_AND_VIDEO);
                break;
            }

            // enableThumbnail is forwarded to bind here, in addition to being used when the type
            // is resolved.
            case 6: 
            {
        	PostSingleImageView postSingleImageView; 
        	if(convertView == null)
            {
        		postSingleImageView = new PostSingleImageView(context);
               	convertView = postSingleImageView;
               	postSingleImageView.setOnPostSingleImageViewListener(postListener);
            } else
            if(isWrappedByLayout)
            {
            	postSingleImageView = (PostSingleImageView)unwrapPostView(convertView);
                convertView = postSingleImageView;
            } else
            {
            	postSingleImageView = (PostSingleImageView)convertView;
                convertView = postSingleImageView;
            }
           	postSingleImageView.bind(postListItem.post, enableThumbnail);
            break;
            }

            case 7: 
            {
            PostSnapMovieView postSnapmovieview; 
            if(convertView == null)
            {
                postSnapmovieview = new PostSnapMovieView(context);
                convertView = postSnapmovieview;
                postSnapmovieview.setOnPostSnapMovieViewListener(postListener);
            } else
            if(isWrappedByLayout)
            {
                postSnapmovieview = (PostSnapMovieView)unwrapPostView(convertView);
                convertView = postSnapmovieview;
            } else
            {
                postSnapmovieview = (PostSnapMovieView)convertView;
                convertView = postSnapmovieview;
            }
            postSnapmovieview.bind(postListItem.post);
            break;
            }
            // Types 8 and 9 share PostTextView but pass different style resources to its
            // constructor, which is why each keeps its own view type: a recycled text view keeps
            // the style it was built with.
            case 8:
            {
            	PostTextView post; 
            	if(convertView == null)
            	{
            		post = new PostTextView(context, 0x7f0b0068);
            		convertView = post;
            		post.setOnPostTextViewListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
                        post = (PostTextView)unwrapPostView(convertView);
                        convertView = post;
                   }else{
                   	post = (PostTextView)convertView;
                        convertView = post;
                }
            	}
            	// Plain post text with no link list and no text style.
            	post.bind(postListItem.post, postListItem.post.contents.text, null, null, options.showActions, true);
            	break;
            }
            case 9:
            {
            	PostTextView post; 
            	if(convertView == null)
            	{
            		post = new PostTextView(context, 0x7f0b0069);
            		convertView = post;
            		post.setOnPostTextViewListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
                        post = (PostTextView)unwrapPostView(convertView);
                        convertView = post;
                   }else{
                   	post = (PostTextView)convertView;
                        convertView = post;
                }
            	}
            	// System message text with its links, in the COLORED style; addPostItems adds type
            	// 9 only after checking contents and systemMessage with isDisplayable.
            	post.bind(postListItem.post, postListItem.post.contents.systemMessage.text, postListItem.post.contents.systemMessage.links, TextStyle.COLORED, options.showActions, true);
            	break;
            }
            case 10:
            {
            	PostLocationView postlocationview; 
            	if(convertView == null)
            	{
            		postlocationview = new PostLocationView(context);
            		convertView = postlocationview;
            		postlocationview.setOnPostLocationViewListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
                        postlocationview = (PostLocationView)unwrapPostView(convertView);
                        convertView = postlocationview;
                   }else{
                   	postlocationview = (PostLocationView)convertView;
                        convertView = postlocationview;
                }
            	}
            	postlocationview.bind(postListItem.post);
                        break;
            }

            case 11:
            	PostSharePostView postsharepostview; 
            	if(convertView == null)
            	{
            		postsharepostview = new PostSharePostView(context);
            		convertView = postsharepostview;
            		postsharepostview.setOnPostListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
                        postsharepostview = (PostSharePostView)unwrapPostView(convertView);
                        convertView = postsharepostview;
                   }else{
                   	postsharepostview = (PostSharePostView)convertView;
                        convertView = postsharepostview;
                }
            	}
            	// The shared post view also receives parent along with the thumbnail and actions
            	// flags.
            	postsharepostview.bind(postListItem.post, enableThumbnail, options.showActions, parent);
            	break;

            case 12:
                // Plain inflated layout, nothing to bind
                if(convertView == null)
                {
                    convertView = View.inflate(context, 0x7f030189, null);
                } else
                if(isWrappedByLayout)
                {
                    convertView = unwrapPostView(convertView);
                }
                // A recycled convertView that is not wrapped is returned as it came.
                break;

            case 13:
            	PostLinkCardView postLinkCardView;
            	if(convertView == null)
            	{
            		postLinkCardView = new PostLinkCardView(context);
            		convertView = postLinkCardView;
            		postLinkCardView.setOnPostLinkCardViewListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
            			postLinkCardView = (PostLinkCardView)unwrapPostView(convertView);
                        convertView = postLinkCardView;
                   }else{
                   	postLinkCardView = (PostLinkCardView)convertView;
                        convertView = postLinkCardView;
                }
            	}
            	postLinkCardView.bind(postListItem.post);

            	break;

            case 14: 
            	PostBottomView postbottomview;
            	if(convertView==  null){
            		postbottomview = new PostBottomView(context);
                	convertView = postbottomview;
                	postbottomview.setOnPostBottomListener(postListener);
            	}else if(isWrappedByLayout){
            		 postbottomview = (PostBottomView)unwrapPostView(convertView);
                     convertView = postbottomview;
	            }else{
	            	postbottomview = (PostBottomView)convertView;
	                 convertView = postbottomview;
	           }
            	// The bottom view takes footer visibility, column count and the actions flag from
            	// the style options.
            	postbottomview.bind(postListItem.post, options.showFooter, options.columnCount, options.showActions);

            	break;

            case 16:
            	PostShareBtnView postsharebtnview;
            	if(convertView == null)
            	{
            		postsharebtnview = new PostShareBtnView(context);
            		convertView = postsharebtnview;
            		postsharebtnview.setOnPostShareBtnViewListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
            			postsharebtnview = (PostShareBtnView)unwrapPostView(convertView);
                        convertView = postsharebtnview;
                   }else{
                   	postsharebtnview = (PostShareBtnView)convertView;
                        convertView = postsharebtnview;
                }
            	}
            	postsharebtnview.bind(postListItem.post, options.showActions);

            	break;

            case 17: {
            	PostActionBtnView postactionbtnview; 
            	if(convertView == null)
            	{
            		postactionbtnview = new PostActionBtnView(context);
            		convertView = postactionbtnview;
            		postactionbtnview.setOnPostActionBtnListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
            			postactionbtnview = (PostActionBtnView)unwrapPostView(convertView);
                        convertView = postactionbtnview;
                   }else{
                   	postactionbtnview = (PostActionBtnView)convertView;
                        convertView = postactionbtnview;
                }
            	}
            	postactionbtnview.bind(postListItem.post);

            	break;
            }

            case 19:
            	PostBlindView postblindview;
            	if(convertView == null)
            	{
            		postblindview = new PostBlindView(context);
            		convertView = postblindview;
            		postblindview.setOnPostBlindListener(postListener);
            	}else{
            		if(isWrappedByLayout)
            		{
            			postblindview = (PostBlindView)unwrapPostView(convertView);
                        convertView = postblindview;
                   }else{
                   	postblindview = (PostBlindView)convertView;
                        convertView = postblindview;
                }
            	}
            	// The blind view only receives the post through setPost; there is no bind call for
            	// it.
            	postblindview.setPost(postListItem.post);

            	break;
	            default:
            	// Types 15 and 18, and any value not handled above, end here.
            	throw new RuntimeException("Not found post view type.");
        }
        return convertView;
    }

    /**
     * Chooses decoration from the row's place in its post's run by comparing pos with the
     * startIndex and endIndex written by addPostItems. With a wrapper, the area types are 3 for an
     * only row, 0 for the first, 2 for the last and 1 for a middle row. Without a wrapper every
     * row gets area 4: plain padding and no background. The wrapper gets outer padding only on the
     * run's edges, so consecutive rows join into one block.
     */
    public static void applyItemPadding(Context context, int pos, PostListItem postListItem, View convertView,
            View wrapper, PostViewStyle options, boolean enableThumbnail) {
        if(pos == postListItem.startIndex){
            // A single-row post gets full gaps on every side and lastBottomGap below.
            if(postListItem.startIndex == postListItem.endIndex){
                applyDecoration(context, wrapper != null ? 3 : 4, convertView, sideGap, topGap, rightGap, lastBottomGap);
                if(wrapper != null)
                	wrapper.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }else{
                // The first of several rows gets no bottom padding on the wrapper and middleGap
                // below, so the next row follows on directly.
                applyDecoration(context, wrapper != null ? 0 : 4, convertView, sideGap, topGap, rightGap, middleGap);
                if(wrapper != null)
                	wrapper.setPadding(paddingLeft, paddingTop, paddingRight, 0);
            }
        }else if(pos == postListItem.endIndex){
            // The last row has a top gap of 0 so it meets the row above.
            applyDecoration(context, wrapper != null ? 2 : 4, convertView, sideGap, 0, rightGap, lastBottomGap);
            if(wrapper != null)
            	wrapper.setPadding(paddingLeft, 0, paddingRight, paddingBottom);

        }else{
            // A middle row has no top padding and only middleGap below, on both the row and its
            // wrapper.
            applyDecoration(context, wrapper != null ? 1 : 4, convertView, sideGap, 0, rightGap, middleGap);
            if(wrapper != null)
            	wrapper.setPadding(paddingLeft, 0, paddingRight, 0);
        }

        // Side padding for type 12 rows: contentSidePadding inside a wrapper, 0 without one.
        int contentWidth = wrapper != null ? contentSidePadding : 0;

        // These run after applyDecoration and override part of the padding it set. Type 12 rows
        // get bodyBottomPadding below, and a header view keeps its top and sides but gets
        // headerBottomPadding below.
        if(postListItem.resolveViewType(enableThumbnail, options.showActions) == 12)
        convertView.setPadding(contentWidth, convertView.getPaddingTop(), contentWidth, bodyBottomPadding);
        else if(convertView instanceof PostHeaderView)
            convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), headerBottomPadding);

    }

    /**
     * Inserts at pos rather than appending, which pushes every row from pos onward down by one.
     */
    private static void addItem(Post post, int viewType, int pos, ArrayList arraylist) {
        PostListItem newItem = new PostListItem();
        newItem.post = post;
        newItem.setViewType(viewType);
        arraylist.add(pos, newItem);
    }

    /**
     * A PostBottomView ignores areaType: it gets contentSidePadding added to the side gaps and
     * bottomPadding below, and its background is left alone. Other views get a themed drawable, or
     * a fixed resource when the theme gives none, plus padding chosen by area type.
     */
    private static void applyDecoration(Context context, int areaType, View itemView, int left, int top, int right, int bottom) {
    	if(itemView instanceof PostBottomView){
    		((PostBottomView) itemView).setPaddingContents(PostViewHelper.contentSidePadding+left,
    				top, PostViewHelper.contentSidePadding+right, PostViewHelper.bottomPadding);
    	}
    	else{
	        switch (areaType) {
	        case 0:
	            Drawable drawable = ThemeManager.getDrawable3(ThemeKey.MYHOME_POST_HEADER, 0x7f0e0947);
	            itemView.setBackgroundDrawable((drawable != null ?
	                    drawable : context.getResources().getDrawable(0x7f020929) ));
	            // Example for a first row: left is 1.33 dp plus the 12 dp sideGap, top is 1.33 dp
	            // plus the 12 dp topGap, and bottom is middleGap alone; each part is converted to
	            // pixels separately and then summed.
	            itemView.setPadding(contentSidePadding+left, contentSidePadding+top, contentSidePadding+right, bottom);
	            break;

	        case 1:
	            Drawable drawable1 = ThemeManager.getDrawable3(ThemeKey.MYHOME_POST_BODY_NORMAL,
	                    0x7f0e093c);
	            itemView.setBackgroundDrawable((drawable1 != null ?
	                    drawable1 : context.getResources().getDrawable(0x7f020930) ));
	            // A middle row adds contentSidePadding only at the sides; top stays as given,
	            // which is 0 from applyItemPadding.
	            itemView.setPadding(contentSidePadding+left, top, contentSidePadding+right, bottom);
	            break;

	        case 2:
	            Drawable drawable2 = ThemeManager.getDrawable3(ThemeKey.MYHOME_POST_BOTTOM,
	                    0x7f0e0920);
	            itemView.setBackgroundDrawable((drawable2 != null ?
	                    drawable2 : context.getResources().getDrawable(0x7f02092b) ));
	            // The last row adds bottomPadding, 2 dp, below lastBottomGap.
	            itemView.setPadding(contentSidePadding+left, top, contentSidePadding+right, bottomPadding+bottom);
	            break;

	        case 3:
	            Drawable drawable3 = ThemeManager.getDrawable3(ThemeKey.MYHOME_COVER,
	                    0x7f0e0509);
	            itemView.setBackgroundDrawable((drawable3 != null ?
	                    drawable3 : context.getResources().getDrawable(0x7f02092d) ));
	            // A single-row post gets contentSidePadding above and bottomPadding below, like a
	            // first and a last row in one.
	            itemView.setPadding(contentSidePadding+left, contentSidePadding+top, contentSidePadding+right, bottomPadding+bottom);
	            break;

	        default:
	            // Area 4 and any unknown value clear the background and use the gaps unchanged.
	            itemView.setBackgroundDrawable(null);
	            itemView.setPadding(left, top, right, bottom);
	            break;
	        }
    	}
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw rethrowUnchecked(...) and
        // the compiler treats that path as ended. The cast to T is unchecked, so at run time the
        // original exception is thrown as it is and the method never returns.
        throw (T) thrown;
    }
}
