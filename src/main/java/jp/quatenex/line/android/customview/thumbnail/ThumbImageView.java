package jp.quatenex.line.android.customview.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView showing a profile or group picture loaded by ThumbLoader. Until the picture arrives
 * it shows the empty image.
 */
public class ThumbImageView extends ImageView {

    String currentUrl;
    boolean loadFinished;
    final ThumbLoadListener loadListener = new ThumbViewListener(this);
    private int emptyImageResource;
    private boolean showEmptyImage = true;

    public ThumbImageView(Context context) {
        super(context);
    }

    public ThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final ThumbLoader getThumbLoader() {
        return ThumbLoader.getInstance();
    }

    /**
     * True once the picture of the current id is shown.
     */
    public boolean isImageLoaded() {
        return loadFinished && currentUrl != null && getDrawable() != null;
    }

    public void setEmptyImageResource(int resId) {
        emptyImageResource = resId;
    }

    public void setShowEmptyImage(boolean show) {
        showEmptyImage = show;
    }

    private void showEmptyImage() {
        if (showEmptyImage && emptyImageResource != 0)
            setImageResource(emptyImageResource);
        else
            setImageDrawable(null);
    }

    /**
     * Starts loading the picture of id; key names the picture version. List-like types load a
     * downsampled picture. The loader asks for the picture's preview, which its download hands back
     * as a bitmap (a full picture's download gives only its file).
     */
    private void load(String id, String key, ThumbType type, boolean group, boolean original) {
        showEmptyImage();
        currentUrl = id;
        loadFinished = false;
        if (id == null || id.length() == 0)
            return;
        new ThumbViewLoadTask(this, key, ThumbType.isListLike(type), group, original, true).run();
    }

    public void setProfileImage(String mid, String key, String label, ThumbType type) {
        load(mid, key, type, false, false);
    }

    public void setProfileImage(String mid, String key, String label, ThumbType type, boolean original) {
        load(mid, key, type, false, original);
    }

    /** The user's own profile picture. */
    public void setMyProfileImage(ThumbType type) {
        unnamed.MyProfile profile = unnamed.AppContext.getInstance().getMyProfile();
        setProfileImage(profile.getMid(), profile.getPictureStatus(), profile.getPictureUrl(), type);
    }

    public void setProfileImageNoCache(String mid, String key, String label, ThumbType type) {
        load(mid, key, type, false, false);
    }

    public void setGroupImage(String groupId, String key, ThumbType type) {
        load(groupId, key, type, true, false);
    }

    public void setProfileNoImage(ThumbType type) {
        load(null, null, type, false, false);
    }
}
