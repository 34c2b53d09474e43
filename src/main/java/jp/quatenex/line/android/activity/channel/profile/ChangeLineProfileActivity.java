package jp.quatenex.line.android.activity.channel.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.util.ProgressHelper;

import unnamed.AsyncTaskRunner;
import unnamed.ProfileAttribute;
import unnamed.UpdateProfileTask;

/**
 * Lets a channel page have the user change the profile name and photo. The photo comes from the
 * camera or the gallery, or is removed; Save returns the new name and whether the photo changed to
 * the calling plugin.
 */
public class ChangeLineProfileActivity extends CommonBaseActivity implements View.OnClickListener {
    static final String EXTRA_CALLBACK_ID = "callbackId";
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;

    final Handler handler = new Handler();
    ProgressDialog progressDialog;
    /** The wait dialog of the photo upload. */
    ProgressHelper progressHelper;
    private String callbackId;
    private ImageView imageView;
    private EditText nameEdit;
    private Bitmap profileImage;
    private boolean imageChanged = false;

    public static Intent createIntent(Context context, String callbackId) {
        Intent intent = new Intent(context, ChangeLineProfileActivity.class);
        intent.putExtra(EXTRA_CALLBACK_ID, callbackId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackId = getIntent().getStringExtra(EXTRA_CALLBACK_ID);
        progressDialog = new ProgressDialog(this);
        progressHelper = ProgressHelper.of(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setImageResource(android.R.drawable.ic_menu_camera);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageMenu();
            }
        });
        nameEdit = new EditText(this);
        Button saveButton = new Button(this);
        saveButton.setText(android.R.string.ok);
        saveButton.setOnClickListener(this);
        root.addView(imageView);
        root.addView(nameEdit);
        root.addView(saveButton);
        setContentView(root);
    }

    final void showImageMenu() {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[] {"Camera", "Gallery", "Delete"}, new ProfileImageDialogListener(this, 0))
                .setOnCancelListener(new CancelDialogListener(this))
                .show();
    }

    /** Save: a new photo is uploaded first, then the name is sent. */
    @Override
    public void onClick(View v) {
        if (imageChanged && profileImage != null) {
            new ProfileImageUploadTask(this, profileImage, 90).startUpload();
        } else {
            onProfileUpdated(false);
        }
    }

    /** The photo is stored (or there is none to store): the name goes to the talk server. The upload passes false. */
    final void onProfileUpdated(boolean finished) {
        progressDialog.show();
        AsyncTaskRunner.getInstance().execute(new UpdateProfileTask(ProfileAttribute.DISPLAY_NAME, nameEdit.getText().toString(),
                new ProfileUpdateCallback(this, handler)));
    }

    final void takePhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    final void pickPhoto() {
        pickImage();
    }

    final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            cancelImageSelection();
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            setProfileImage((Bitmap) data.getParcelableExtra("data"));
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            Uri uri = data.getData();
            try {
                setProfileImage(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
            } catch (Exception e) {
                cancelImageSelection();
            }
        }
    }

    /** A null bitmap removes the photo. */
    final void setProfileImage(Bitmap bitmap) {
        profileImage = bitmap;
        imageChanged = true;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(android.R.drawable.ic_menu_camera);
        }
    }

    final void cancelImageSelection() {
    }

    final void cancelImageChange() {
        cancelImageSelection();
    }

    /** Returns the result to the plugin and closes. */
    final void completeUpdate(boolean success) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_CALLBACK_ID, callbackId);
        data.putExtra("name", nameEdit.getText().toString());
        data.putExtra("imageChanged", imageChanged);
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    final void onProfileUpdateFailed() {
        onUpdateFailed();
    }

    final void onUpdateFailed() {
        Intent data = new Intent();
        data.putExtra(EXTRA_CALLBACK_ID, callbackId);
        setResult(RESULT_CANCELED, data);
    }
}
