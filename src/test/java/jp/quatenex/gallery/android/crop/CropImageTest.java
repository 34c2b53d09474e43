package jp.quatenex.gallery.android.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountCropImageActivity;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountPhotoDetailActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The account sign-up crops a wide photo to the square profile size it asks for (extras as ProfileImagePicker sends). */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {
    @Test
    public void cropsToRequestedSquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "wide.jpg");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        File output = new File(app.getCacheDir(), "crop.jpg");
        Intent intent = new Intent(app, LineAtRegisterAccountCropImageActivity.class).setDataAndType(Uri.fromFile(image), "image/*");
        intent.putExtra("outputX", 100).putExtra("outputY", 100).putExtra("aspectX", 480).putExtra("aspectY", 480)
                .putExtra("output", Uri.fromFile(output));
        LineAtRegisterAccountCropImageActivity crop = Robolectric.buildActivity(LineAtRegisterAccountCropImageActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult detail = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(LineAtRegisterAccountPhotoDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        LineAtRegisterAccountPhotoDetailActivity pda = Robolectric.buildActivity(LineAtRegisterAccountPhotoDetailActivity.class, detail.intent).setup().get();
        idle(pda, 50);
        pda.onClickAttach(null);
        idle(pda, 3000);
        assertEquals(Activity.RESULT_OK, shadowOf(pda).getResultCode());
        shadowOf(crop).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(pda).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(output.getPath());
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
    }

    private static void idle(Activity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
