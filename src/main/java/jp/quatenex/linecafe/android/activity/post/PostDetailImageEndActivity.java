package jp.quatenex.linecafe.android.activity.post;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.CommonBaseFragmentActivity;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;
import jp.quatenex.linecafe.android.obs.service.CafeObsUrls;

import unnamed.ImagePageCallback;
import unnamed.ImagePagerHost;
import unnamed.StorageUtils;

/**
 * Full-screen pager over a post's photos. A tap shows or hides the save button; save downloads
 * the original of the current photo into the storage directory.
 */
public class PostDetailImageEndActivity extends CommonBaseFragmentActivity implements ImagePagerHost {
    static final String EXTRA_MEDIAS = "media";
    static final String EXTRA_POSITION = "id";

    MediaScannerConnection mediaScannerConnection;
    private ArrayList<MediaModel> medias;
    private final SparseArray<ImagePageCallback> pages = new SparseArray<ImagePageCallback>();
    private ViewPager pager;
    private Button saveButton;

    public static Intent createIntent(Context context, ArrayList<MediaModel> medias, int position) {
        return new Intent(context, PostDetailImageEndActivity.class)
                .putParcelableArrayListExtra(EXTRA_MEDIAS, medias)
                .putExtra(EXTRA_POSITION, position);
    }

    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medias = getIntent().getParcelableArrayListExtra(EXTRA_MEDIAS);
        if (medias == null) {
            medias = new ArrayList<MediaModel>();
        }
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageEndFragment.newInstance(position, medias.get(position));
            }

            @Override
            public int getCount() {
                return medias.size();
            }
        });
        root.addView(pager);
        saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });
        root.addView(saveButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    protected void onDestroy() {
        if (mediaScannerConnection != null) {
            mediaScannerConnection.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void registerPage(int index, ImagePageCallback page) {
        pages.put(index, page);
    }

    @Override
    public String getImageUrl(int index) {
        return CafeObsUrls.getSizedUrl(medias.get(index).objectId.getValue());
    }

    @Override
    public void onImageTapped() {
        saveButton.setVisibility(saveButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    final void saveCurrentImage() {
        MediaModel media = medias.get(pager.getCurrentItem());
        String oid = media.objectId.getValue();
        File dir = StorageUtils.getStorageDirectory();
        dir.mkdirs();
        String path = new File(dir, oid + ".jpg").getAbsolutePath();
        new PostImageSaveTask(this, path, media.fileSize).execute(new String[] { CafeObsUrls.getOriginalUrl(oid) });
    }
}
