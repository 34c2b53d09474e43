/*
 * Registration photo detail screen that adds nothing to PhotoDetailActivity and is the target of
 * the registration crop intent.
 */
package com.linecorp.lineat.android.activity.registration;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;

public class LineAtRegisterAccountPhotoDetailActivity extends PhotoDetailActivity {
}
