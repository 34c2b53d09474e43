/*
 * Shows a post's photos in a swipeable pager with overlay panels. createIntent packs the post, the
 * link-card flag, the starting index and the source name into extras, and onCreate reads them back
 * under the same keys. ActivityController, ViewerUi and PhotoPagerAdapter work on the activity's
 * public fields (post, viewerState, photoModel) as shared state. viewerState starts as
 * NOT_INITIALIZED, and only NORMAL allows swiping. Results from child activities and from the load
 * listeners arrive in handlePostSuccess or handlePostError, which update the state, refresh the
 * pager and set this activity's result.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.StoppableViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.common.view.OverlayToggleListener;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostParams;

import unnamed.CollectionUtils;
import unnamed.DetailPage;
import unnamed.ItemHolder;
import unnamed.PostValidator;

public class PhotoViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ItemHolder, OverlayToggleListener, ViewerMarker
{
    StoppableViewPager viewPager;

    public ActivityController controller;
    public ViewerUi viewerUi;
    public PhotoPagerAdapter pagerAdapter;
    public Post post;
    public PostSource sourceType;
    public boolean isPhotoOfLinkCard;
    public int selectedIndex;
    public UserRelation photoModel;
    /**
     * Besides NORMAL, every state locks paging once updatePagingEnabled runs.
     */
    public ViewerState viewerState;

    public Handler handler = new Handler();

    public View overlayView;

    /**
     * The extra keys must match those read in onCreate; sourceType must be non-null because its
     * name is stored, and onCreate restores it with PostSource.fromName.
     */
    public static final Intent createIntent(Context context, Post post, boolean isPhotoOfLinkCard, int selectedIndex, PostSource sourceType)
    {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("post_is_photo_of_link_card", isPhotoOfLinkCard);
        intent.putExtra("selected_photo_index", selectedIndex);
        intent.putExtra("source_type", sourceType.name());
        return intent;
    }

    // ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_viewer);
        viewPager = (StoppableViewPager) findViewById(R.id.photo_viewer_pager);
        overlayView = findViewById(R.id.panel_group);

        post = (Post) getIntent().getSerializableExtra("post");
        isPhotoOfLinkCard = getIntent().getBooleanExtra("post_is_photo_of_link_card", false);
        // Without the extra, the first photo, index 0, is selected.
        selectedIndex = getIntent().getIntExtra("selected_photo_index", 0);
        sourceType = PostSource.fromName(getIntent().getStringExtra("source_type"));

        controller = new ActivityController(this);
        viewerUi = new ViewerUi(this);

        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(selectedIndex);

        pagerAdapter.initialize();

        // The state is set to NOT_INITIALIZED after the adapter is initialised, so the first
        // updatePagingEnabled call below locks swiping.
        viewerState = ViewerState.NOT_INITIALIZED;
        updatePagingEnabled();
    }

    /**
     * It reads viewerState only, so code that changes the state has to call it again;
     * handlePostSuccess does this after setting NORMAL.
     */
    public final void updatePagingEnabled()
    {
        if (viewerState == ViewerState.NORMAL)
        {
            // 스와이퍼가 손가락 움직임을 감지하는 함수를 setPagingEnabled() 함수가 담당한다.
            viewPager.setPagingEnabled(true);
        }
        else
        {
            viewPager.setPagingEnabled(false);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ViewerUi ui = viewerUi;
        // The content view is optional, so lifecycle calls are forwarded only when it exists.
        if (ui.infoPanel.contentView != null)
        {
            ui.infoPanel.contentView.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        ViewerUi ui = viewerUi;
        if (ui.infoPanel.contentView != null)
        {
            // The content view receives the new orientation as a landscape flag before the info
            // panel is laid out again.
            ui.infoPanel.contentView.setLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        ui.infoPanel.relayout();
        // The menu dialog and any open profile dialog are closed whenever the configuration
        // changes.
        ui.menuDialog.dismiss();
        ProfileDialog profileDialog = ProfileDialog.current;
        if (profileDialog != null)
        {
            profileDialog.close();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // ItemHolder implements.
    // ///////////////////////////////////////////////////////////////////////////////

    @Override
    public final void set(int position, DetailPage itemRenderer)
    {
        // Every ItemHolder method is passed straight to pagerAdapter, which holds the pages.
        pagerAdapter.set(position, itemRenderer);
    }

    @Override
    public final DetailPage getCurrent()
    {
        return pagerAdapter.getCurrent();
    }

    @Override
    public final void recycle()
    {
        pagerAdapter.recycle();
    }

    @Override
    public final Object get(int position)
    {
        return pagerAdapter.get(position);
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // Page and overlay events.
    // ///////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onPageSelected(int position)
    {
        // The adapter records the new position before ViewerUi updates the page info.
        pagerAdapter.setCurrentPosition(position);
        viewerUi.updatePageInfo();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onOverlayToggle()
    {
        viewerUi.toggleOverlay();
    }

    @Override
    public final void onOverlayVisibilityChanged(boolean isSelected)
    {
        viewerUi.setOverlayVisible(isSelected);
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // Event Handlers
    // ///////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK results are read; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK)
        {
            PostParams postParams = PostParams.fromIntent(data);
            // Params that are null, have no type, or have a type other than POST or ERROR are
            // ignored.
            if (postParams != null && postParams.type != null)
            {
                switch (postParams.type)
                {
                    case POST:
                        handlePostSuccess(postParams);
                        break;
                    case ERROR:
                        handlePostError(postParams);
                        break;
                }
            }
        }
    }

    public final void handlePostError(PostParams postParams)
    {
        // Results for a different post id are dropped and leave both state and result unchanged.
        if (!postParams.postId.equals(this.post.postId))
        {
            return;
        }

        // An unavailable post puts the viewer into ABNORMAL, ends any edit and refreshes the
        // pager; other errors change nothing here.
        if (PostParams.isPostUnavailable(postParams))
        {
            viewerState = ViewerState.ABNORMAL;
            if (viewerUi.isEditing())
            {
                viewerUi.cancelEditing();
            }
            pagerAdapter.refresh();
        }

        // 포스트 결과 Intent.
        Intent intent = new Intent();
        // For any error on this post the params are returned to the caller as a RESULT_OK intent.
        PostParams.writeToIntent(intent, postParams);
        setResult(Activity.RESULT_OK, intent);
    }

    public final void handlePostSuccess(PostParams postParams)
    {
        Post newPost = postParams.post;

        boolean needReload = false;
        // A link-card viewer reloads when the new post's additional contents are displayable; any
        // other viewer reloads when the contents are displayable and contain at least one photo.
        if (isPhotoOfLinkCard && PostValidator.isDisplayable(newPost.additionalContents))
        {
            needReload = true;
        }
        if (!isPhotoOfLinkCard && PostValidator.isDisplayable(newPost.contents) && CollectionUtils.isNotEmpty(newPost.contents.photos))
        {
            needReload = true;
        }

        if (needReload)
        {
            // Only a reloadable post replaces the current one and restores the NORMAL state with
            // paging and the overlay shown.
            post = newPost;
            viewerState = ViewerState.NORMAL;
            updatePagingEnabled();
            viewerUi.overlayPanel.setVisibility(View.VISIBLE);
            viewerUi.infoPanel.refresh();

            viewerUi.bindPost();
            if (viewerUi.isEditing())
            {
                viewerUi.cancelEditing();
            }

            // 포스트 결과 Intent.
            Intent intent = new Intent();
            PostParams.writeToIntent(intent, postParams);
            setResult(Activity.RESULT_OK, intent);
        }
        // The pager is refreshed even when the new post is not taken.
        pagerAdapter.refresh();
    }

    @Override
    public void onBackPressed()
    {
        // While editing, back cancels the editor, except during an animation, when the press does
        // nothing; otherwise the default behaviour closes the activity.
        if (viewerUi.isEditing())
        {
            if (!viewerUi.isAnimating)
            {
                viewerUi.infoPanel.editor.cancel();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The page listener is removed and the pending load is cancelled, so no page or load
        // callback reaches the activity after it is destroyed.
        viewPager.clearOnPageChangeListeners();
        controller.release();
        ViewerUi ui = viewerUi;
        ui.menuDialog.dismiss();
        ui.loadController.cancelLoad();
        if (ui.infoPanel.contentView != null)
        {
            ui.infoPanel.contentView.onDestroy();
        }
        ui.infoPanel.commentInput.release();
    }
}
