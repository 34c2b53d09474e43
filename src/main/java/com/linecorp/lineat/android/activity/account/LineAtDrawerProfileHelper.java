/*
 * Fills the drawer's profile header with the name, role and picture. The constructor starts a
 * picture load task and subscribes to profile updates, which go to ProfileUpdateConsumer on the
 * main thread. updateProfile shows the picture directly when the profile carries its details, and
 * otherwise falls back to the load task. release() ends the subscription, clears the image and
 * frees the default bitmap before unbinding.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.concurrent.atomic.AtomicBoolean;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.util.TaskExecutors;

import unnamed.AccountProfile;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.ServiceLocator;
import unnamed.StringHelper;
import rx.Subscription;

class LineAtDrawerProfileHelper {

    @Bind({R.id.lineat_tv_my_profile_name})
    TextView displayNameTextView;

    @Bind({R.id.lineat_profile_img})
    ThumbImageView profileImageView;
    private Bitmap profileBitmap;

    /**
     * True once a picture from the profile has been shown. It is cleared when a load task starts.
     */
    final AtomicBoolean profileSet;
    private final Subscription subscription;

    @Bind({R.id.lineat_tv_my_profile_role})
    TextView roleTextView;
    /**
     * loadProfileImage starts a task only while this field is null.
     */
    ProfileImageLoadTask loadTask;

    // 이미지 정보가 모두 있으면 바로 표시하고, 아니면 로드 작업을 시작합니다.
    static void updateProfile(LineAtDrawerProfileHelper helper, AccountProfile profile) {
        // Both status and path must be non-empty for the picture to be shown directly. For
        // example, a profile with a path but an empty status goes to loadProfileImage.
        if (StringHelper.isNotEmpty(profile.getPictureStatus()) && StringHelper.isNotEmpty(profile.getPicturePath())) {
            if (helper.loadTask != null) {
                // cancel(false) does not interrupt the running work but stops the task's result
                // from being delivered through onPostExecute, so the picture set below is not
                // overwritten.
                helper.loadTask.cancel(false);
            }
            helper.profileSet.set(true);
            helper.profileImageView.setProfileImage(profile.getMid(), profile.getPictureStatus(), profile.getPicturePath(), ThumbType.CIRCLE_LARGE, true);
        } else {
            helper.loadProfileImage();
        }
        helper.displayNameTextView.setText(profile.getDisplayName());
        helper.roleTextView.setText(profile.getRole().getName());
    }

    LineAtDrawerProfileHelper(View view) {
        ButterKnife.bind(this, view);
        this.profileSet = new AtomicBoolean(false);
        loadProfileImage();
        this.subscription = ServiceLocator.getAccountBo().getProfileObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new ProfileUpdateConsumer(this)).subscribe();
    }

    final void release() {
        this.subscription.unsubscribe();
        this.profileImageView.setImageDrawable(null);
        recycleBitmap();
        ButterKnife.unbind(this);
    }

    final void loadProfileImage() {
        if (this.loadTask == null) {
            this.loadTask = new ProfileImageLoadTask(this, (byte) 0);
            this.profileSet.set(false);
            this.loadTask.executeOnExecutor(TaskExecutors.getDefaultExecutor(), new ThumbImageView[]{this.profileImageView});
        }
    }

    final Bitmap getProfileBitmap(Resources resources) {
        // Decodes the default picture again after recycleBitmap, or on first use, so a recycled
        // bitmap is never returned.
        if (this.profileBitmap == null || this.profileBitmap.isRecycled()) {
            this.profileBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_cp_org_default);
        }
        return this.profileBitmap;
    }

    final void recycleBitmap() {
        if (this.profileBitmap != null && !this.profileBitmap.isRecycled()) {
            this.profileBitmap.recycle();
            this.profileBitmap = null;
        }
    }
}
