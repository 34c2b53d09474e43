package jp.quatenex.linecafe.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import jp.quatenex.linecafe.android.activity.post.PostDetailImageEndActivity;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A photo picked in the post write screen joins the photo strip, and tapping it opens the post image viewer. */
@RunWith(RobolectricTestRunner.class)
public class PostPhotoViewerTest {

    @Test
    public void pickedPhotoOpensInImageViewer() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PostWriteActivity.start(home, null);
        PostWriteActivity write = Robolectric.buildActivity(PostWriteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        write.refreshAttachmentInfo(true);
        Intent gallery = shadowOf(write).getNextStartedActivity();
        shadowOf(write).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        View item = null;
        for (long deadline = System.nanoTime() + 60_000_000_000L; item == null && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            item = findTagged(write.getWindow().getDecorView());
        }
        assertNotNull("photo in strip", item);
        item.performClick();
        Intent viewer = shadowOf(write).getNextStartedActivity();
        assertEquals(PostDetailImageEndActivity.class.getName(), viewer.getComponent().getClassName());
        PostDetailImageEndActivity end = Robolectric.buildActivity(PostDetailImageEndActivity.class, viewer).setup().get();
        assertEquals(1, findPager(end.getWindow().getDecorView()).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = (ImageView) end.findViewById(R.id.image_size);
        for (long deadline = System.nanoTime() + 60_000_000_000L; !(image.getDrawable() instanceof BitmapDrawable) && System.nanoTime() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    private static View findTagged(View view) {
        if (view.getTag() instanceof MediaAttachmentModel && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
