/*
 * Crop screen for the registration profile image. It reuses the library crop activity but sends
 * the crop intent built by the base class to LineAtRegisterAccountPhotoDetailActivity, with the
 * intent otherwise as built.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.Context;
import android.content.Intent;

import jp.quatenex.gallery.android.crop.CropImageActivity;

public class LineAtRegisterAccountCropImageActivity extends CropImageActivity {
    @Override
    protected final Intent createCropIntent(Context c, String p, String df, boolean s, boolean bg) {
        Intent i = super.createCropIntent(c, p, df, s, bg);
        i.setClass(c, LineAtRegisterAccountPhotoDetailActivity.class);
        return i;
    }
}
