/*
 * Account registration screen where the user enters a name, picks major and minor categories and a
 * profile image, and agrees to the sign-up terms. A submit tap validates the form and shows the
 * agreement dialog. Only a dismissal after agreement starts performRegistration, which hands the
 * inputs and a callback to a pooled thread. Outcomes arrive as Handler messages and are handled on
 * the main thread in handleMessage. Form state is saved to a Bundle, and the status field decides
 * whether a screen destroyed mid-way also persists that Bundle in the settings store.
 */
package com.linecorp.lineat.android.activity.registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.activity.login.AgreementListener;
import com.linecorp.lineat.android.activity.login.LineAtEntryActivity;
import com.linecorp.lineat.android.activity.login.SignupAgreementDialog;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;
import com.linecorp.lineat.android.view.LineAtHeader;

import java.io.File;
import java.util.regex.Pattern;

import jp.quatenex.line.android.util.ErrorDialogs;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.AppContext;
import unnamed.Carrier;
import unnamed.CarrierDetector;
import unnamed.CommonDialog;
import unnamed.CommonDialogBuilder;
import unnamed.CommonDialogs;
import unnamed.CmsErrorType;
import unnamed.LineAtException;
import unnamed.RegistrationResult;
import unnamed.LineAtTaskListener;
import unnamed.SettingKey;

public class LineAtRegisterAccountActivity extends AbstractLineAtBaseActivity implements DialogInterface.OnClickListener,
                                            DialogInterface.OnDismissListener, Handler.Callback, AgreementListener,
                                            CategorySelectionListener, InputListener, ProfileImageListener {
    /**
     * Fallback caller name, used when neither the launching intent nor restored state supplies
     * one.
     */
    public static final String defaultCaller = LineAtEntryActivity.class.getName();

    /**
     * Points to the latest created screen. onCreate finishes an older live instance so that only
     * one form runs, and onDestroy clears the field only if it still points at itself.
     */
    private static LineAtRegisterAccountActivity instance;

    /**
     * Matches an empty string or one made only of whitespace and ideographic spaces (U+3000). For
     * example, one ideographic space followed by one ASCII space counts as a blank name.
     */
    private Pattern blankPattern = Pattern.compile("(\\s|\u3000)*");
    private String callerName;
    /**
     * Set by a submit tap to block repeated taps. It is cleared when validation fails, when the
     * agreement dialog closes without agreement, or when message 3, 5, 6 or 7 is handled.
     */
    private boolean registering = false;

    /**
     * 0 means no age check is pending, 1 means the age dialog must show on the next onResume, and
     * 2 means the dialog has been shown.
     */
    int ageVerificationState;
    /**
     * Set by onAgree. onDismiss starts registration only when it is true.
     */
    private boolean confirmed;
    /**
     * The agreement dialog built for id -1000. onDismiss compares against it, and onDestroy checks
     * whether it is still showing.
     */
    private Dialog confirmDialog;
    /**
     * Non-zero while the form is in progress. A value of 0, set by cancelRegistration or by
     * message 6, makes onDestroy discard persisted state.
     */
    private int status;
    Button submitButton;
    Handler handler;
    CategoryItemClickListener categoryPicker;
    DisplayNameTextWatcher nameInput;
    ProfileImagePicker photoPicker;
    LineAtHeader header;
    /**
     * Request id for DirectRegistrationCallback requests. It is regenerated only after non-network
     * errors, so a network retry reuses it.
     */
    String requestId;
    /**
     * Receives the registration outcome from both DirectRegistrationCallback and
     * RetryRegistrationCallback.
     */
    LineAtTaskListener registrationListener = new RegisterAccountCallback(this);
    LineAtPrepareToRegisterInfo registerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (instance != null && !instance.isFinishing()) {
            instance.finish();
        }
        instance = this;
        setContentView(R.layout.lineat_registration_registeraccount);
        // The result defaults to cancelled, and only message 7 switches it to RESULT_OK.
        setResult(RESULT_CANCELED);
        callerName = getIntent().getStringExtra("caller");
        if (callerName == null) {
            callerName = defaultCaller;
        }
        requestId = generateRequestId();
        // Main-looper handler with this activity as its callback, so every message is handled by
        // handleMessage on the UI thread.
        handler = new Handler(getMainLooper(), this);
        // Status 1 marks the form as in progress, so destroying the screen from now on persists
        // its state.
        createMessageDialog(1);
        header = (LineAtHeader) findViewById(R.id.lineat_header);
        if (header != null) {
            header.setTitle(R.string.lineat_registration_register_account_title);
        }
        submitButton = (Button) findViewById(R.id.lineat_registeraccount_okbtn);
        findViewById(R.id.lineat_registeraccount_displayname);
        nameInput = new DisplayNameTextWatcher(this);
        nameInput.bind();
        nameInput.setListener(this);
        categoryPicker = new CategoryItemClickListener(this, handler);
        categoryPicker.setUp();
        categoryPicker.setSelectionListener(this);
        photoPicker = new ProfileImagePicker(this);
        photoPicker.attachView();
        photoPicker.setListener(this);
        LineAtPrepareToRegisterInfo prepareToRegister = (LineAtPrepareToRegisterInfo) getIntent().getParcelableExtra("prepare-to-register-info");
        if (categoryPicker != null) {
            CategoryItemClickListener picker = categoryPicker;
            if (picker.adapter != null) {
                picker.adapter.setRegisterInfo(prepareToRegister);
            }
        }
        registerInfo = prepareToRegister;
        registering = false;
        // Requires the prepare-to-register extra, since a null value would throw here. The age
        // check starts as pending when the owner needs verification.
        ageVerificationState = prepareToRegister.ownerInfo.needsAgeVerification ? 1 : 0;
        // Restored only after the name, category and photo components exist, because restoreState
        // writes into them. A saved status and age flag override the values just set.
        Bundle prevState = getIntent().getBundleExtra("saved_instance_state_for_restore");
        if (prevState != null) {
            restoreState(prevState);
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        // State is persisted when status is non-zero and either no submit is under way or the
        // agreement dialog is still showing; otherwise any earlier copy is removed. For example,
        // status 1 with registering true and the dialog already dismissed, so the request was
        // sent, leads to removal.
        if (this.status != 0 && (!this.registering || (this.confirmDialog != null && this.confirmDialog.isShowing()))) {
            Bundle instanceState = new Bundle();
            saveState(instanceState);
            // The Bundle is flattened through a Parcel into bytes for the settings store, and the
            // Parcel is recycled once its bytes are handed over.
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(instanceState);
            AppContext.getSettings().setBytesAsync(SettingKey.REGISTRATION_SAVED_INSTANCE_STATE, parcel.marshall());
            parcel.recycle();
        } else {
            AppContext.getSettings().remove(SettingKey.REGISTRATION_SAVED_INSTANCE_STATE);
        }
        super.onDestroy();
        // References are cleared only after saving, because saveState reads from these components.
        handler = null;
        header = null;
        if (categoryPicker != null) {
            categoryPicker.setSelectionListener(null);
            CategoryItemClickListener picker = categoryPicker;
            if (picker.listView != null) {
                picker.listView.setOnItemClickListener(null);
                picker.listView = null;
            }
            if (picker.adapter != null) {
                picker.adapter.setRegisterInfo(null);
                picker.adapter.setListView(null);
                picker.adapter.release();
                picker.adapter = null;
            }
            picker.activity = null;
            picker.handler = null;
            categoryPicker = null;
        }
        if (nameInput != null) {
            nameInput.setListener(null);
            nameInput.unbind();
            nameInput = null;
        }
        if (photoPicker != null) {
            photoPicker.setListener(null);
            photoPicker.detachView();
            photoPicker = null;
        }
        this.submitButton = null;
        // Resets status only after the save decision above has used it.
        createMessageDialog(0);
        adjustDecorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only while the check is pending, so each pending state shows the dialog once.
        if (ageVerificationState == 1) {
            boolean agerestr = false;
            Carrier carrierDetector = CarrierDetector.detectCarrier();
            // For these carrier types the dialog also gets a positive button handled by
            // CheckUserAgeClickListener. Other carriers see only the underage message, and both
            // variants get the same negative button.
            switch(carrierDetector.getCarrierType()) {
                case AU:
                case AU_SMARTPASS:
                case SoftBank:
                case DoCoMo:
                case DoCoMo_RakuRaku:
                    agerestr = true;
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(R.string.lineat_dialogtitle_confirm);
            if (agerestr) {
                builder.setMessage(R.string.lineat_inputverify14age_age_warn_cannotlogin)
                       .setPositiveButton(R.string.no, new CheckUserAgeClickListener(this))
                       .setCancelable(false);
            } else {
                builder.setMessage(R.string.lineat_registration_underage)
                       .setCancelable(false);
            }
            builder.setNegativeButton(R.string.yes, new ConfirmClickListener(this));
            builder.create().show();
            // Marked as shown so that later resumes skip it. A failed request 1000 in
            // onActivityResult sets it back to 1.
            ageVerificationState = 2;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scheduleHideLoading(false);
    }

    @Override
    public void onBackPressed() {
        // cancelRegistration sets status 0 before finishing, so leaving with Back discards
        // persisted form state.
        cancelRegistration();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1000: an OK result clears the age check, and any other result makes it
            // pending again for the next onResume.
            case 1000:
                if (resultCode == RESULT_OK) {
                    ageVerificationState = 0;
                    break;
                }
                ageVerificationState = 1;
                break;
            // Category picker results. Either request first sets status back to 1, and then an OK
            // result applies the chosen index; a missing extra gives -1.
            case 6000:
            case 6001:
                if (categoryPicker != null) {
                    CategoryItemClickListener picker = categoryPicker;
                    switch (requestCode) {
                        case 6000:
                            if (picker.activity != null) {
                                picker.activity.createMessageDialog(1);
                            }
                            if (resultCode == RESULT_OK) {
                                int mainIndex = data.getIntExtra("selected-main-category-index", -1);
                                if (picker.adapter != null) {
                                    picker.adapter.selectGroup(mainIndex);
                                }
                            }
                            break;
                        case 6001:
                            if (picker.activity != null) {
                                picker.activity.createMessageDialog(1);
                            }
                            if (resultCode == RESULT_OK) {
                                int subIndex = data.getIntExtra("selected-sub-category-index", -1);
                                if (picker.adapter != null) {
                                    picker.adapter.selectItem(subIndex);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Any other request code belongs to the photo picker.
            default:
                if (photoPicker != null) {
                    photoPicker.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Id -1000 is the sign-up agreement dialog, built from the owner's language and region
        // codes and remembered in confirmDialog. Other ids go to the base class.
        if (id != -1000) {
            dialog = super.onCreateDialog(id);
        } else {
            dialog = new SignupAgreementDialog(this, this.registerInfo.ownerInfo.languageCode, this.registerInfo.ownerInfo.regionCode);
            this.confirmDialog = dialog;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (id != -1000) {
            super.onPrepareDialog(id, dialog, args);
        } else {
            // Listeners are attached each time the dialog is shown, because onDismiss detaches
            // them after every dismissal.
            SignupAgreementDialog dialog2 = (SignupAgreementDialog) dialog;
            dialog2.setListener(this);
            dialog2.setOnDismissListener(this);
        }
    }

    // Collects one bit per missing or invalid input; the form is valid only when no bit is set.
    private final boolean isInputValid() {
        int i;
        if (this.registerInfo == null) {
            i = 1;
        } else {
            i = 0;
        }
        if (nameInput == null) {
            i |= 2;
        } else if (TextUtils.isEmpty(nameInput.getText())) {
            i |= 4;
        } else if (blankPattern.matcher(nameInput.getText()).matches()) {
            i |= 4;
        }
        if (this.categoryPicker == null) {
            i |= 8;
        } else {
            // The group set and the category are checked separately, so a major category chosen
            // without a minor one still fails with 32.
            if (this.categoryPicker.getSelectedGroupSet() == null) {
                i |= 16;
            }
            if (this.categoryPicker.getSelectedCategory() == null) {
                i |= 32;
            }
        }
        if (photoPicker == null) {
            i |= 64;
        } else if (photoPicker.getProfileImageFile() == null) {
            i |= 128;
        }
        // For example, a blank name with no image file gives 4 | 128 = 132, so the form is
        // rejected; a missing registerInfo on its own gives 1.
        if (i == 0) {
            return true;
        }
        return false;
    }

    final void createLoadingDialog() {
        if (nameInput != null) {
            nameInput.hideKeyboard();
        }
    }

    private void handleRegistrationError(Throwable t) {
        // A null error, or any error that is not a LineAtException of type NETWORK, gets a generic
        // error dialog and a new request id, so the next attempt counts as a new request.
        if (!(t instanceof LineAtException) || ((LineAtException) t).errorType != CmsErrorType.NETWORK) {
            ErrorDialogs.createErrorDialog(this, t, null);
            this.requestId = generateRequestId();
            return;
        }
        // Network errors keep the request id and offer retry or cancel. onClick maps retry to a
        // new submit, which goes through validation and the agreement dialog again, and maps
        // cancel to cancelRegistration. Touching outside does not close the dialog.
        CommonDialog dlg = new CommonDialogBuilder(this).setPositiveButton(R.string.lineat_registration_retry, this)
            .setNegativeButton(R.string.common_cancel, this).setMessage(R.string.lineat_registration_faild_network_state).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    // Encodes the current time in milliseconds as 8 big-endian bytes in Base64.
    static String generateRequestId() {
        long lValue = System.currentTimeMillis();
        byte[] bValue = new byte[8];
        int i = 7;
        // Fills the array from the last byte backwards, taking the low 8 bits each time. A time of
        // 1 ms gives seven zero bytes and then 0x01, which encodes as AAAAAAAAAAE=.
        while (i >= 0) {
            bValue[i] = (byte) ((int) lValue);
            i--;
            lValue >>>= 8;
        }
        // Flag 2 is Base64.NO_WRAP, so the 12-character result has no trailing line break.
        return Base64.encodeToString(bValue, 2);
    }

    final int getStatus() {
        return this.status;
    }

    /**
     * Only stores the new status and returns the previous one; no caller in this class uses the
     * return value.
     */
    final int createMessageDialog(int status) {
        int prevStatus = this.status;
        this.status = status;
        return prevStatus;
    }

    /**
     * Writes the keys that restoreState reads. Any non-zero age state, including 2, is saved as
     * true.
     */
    private void saveState(Bundle state) {
        state.putInt("current-status", this.status);
        state.putString("caller", this.callerName);
        if (nameInput != null) {
            nameInput.saveState(state);
        }
        if (categoryPicker != null) {
            CategoryItemClickListener picker = categoryPicker;
            if (picker.adapter != null) {
                state.putInt("selected-main-category", picker.adapter.getSelectedGroup());
                state.putInt("selected-sub-category", picker.adapter.getSelectedItem());
            }
        }
        if (photoPicker != null) {
            photoPicker.saveState(state);
        }
        state.putBoolean("age-veri-required", this.ageVerificationState != 0);
    }

    private void restoreState(Bundle state) {
        // Any exception stops restoring at that point and is swallowed, so later fields keep their
        // current values.
        try {
            // Missing keys fall back to status 1, the default caller, category index -1 and a
            // pending age check.
            createMessageDialog(state.getInt("current-status", 1));
            this.callerName = state.getString("caller");
            if (this.callerName == null) {
                this.callerName = defaultCaller;
            }
            if (nameInput != null) {
                nameInput.restoreState(state);
            }
            if (categoryPicker != null) {
                CategoryItemClickListener picker = categoryPicker;
                if (picker.adapter != null) {
                    picker.adapter.selectGroup(state.getInt("selected-main-category", -1));
                    picker.adapter.selectItem(state.getInt("selected-sub-category", -1));
                }
            }
            if (photoPicker != null) {
                photoPicker.restoreState(state);
            }
            if (state.getBoolean("age-veri-required", true)) {
                ageVerificationState = 1;
            } else {
                ageVerificationState = 0;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Submit-button handler. The registering flag makes taps during a submit do nothing. Valid
     * input resets confirmed and opens the agreement dialog, and invalid input posts message 5.
     */
    public void registerAccount(View button) {
        if (!this.registering) {
            this.registering = true;
            if (isInputValid()) {
                this.confirmed = false;
                showDialog(-1000);
            } else if (handler != null) {
                handler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Skips both the registering guard and the agreement dialog, and registers through
     * RetryRegistrationCallback.
     */
    @SuppressWarnings("unused")
    public void registerAccountForDebug(View button) {
        AccountInfoCallback callback = new RetryRegistrationCallback(this);
        if (isInputValid()) {
            performRegistration(callback);
        } else if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    private void registerAccount() {
        performRegistration(new DirectRegistrationCallback(this));
    }

    private void performRegistration(AccountInfoCallback callback) {
        String displayName = this.registerInfo.ownerInfo.regionCode;
        // Trims leading and trailing whitespace, ideographic spaces included. For example, a name
        // with a leading ideographic space and a trailing space is sent without them.
        String accountName = nameInput.getText().toString().replaceAll("^(\\s|\u3000)+", "").replaceAll("(\\s|\u3000)+$", "");
        // Depends on isInputValid having confirmed that the name input, the picker and the group
        // set are non-null.
        LineAtAccountCategory majorCategory = this.categoryPicker.getSelectedGroupSet().majorCategory;
        LineAtAccountCategory minorCategory = this.categoryPicker.getSelectedCategory();
        String profileImagePath = null;
        if (photoPicker != null) {
            File imageFile = photoPicker.getProfileImageFile();
            if (imageFile != null) {
                profileImagePath = imageFile.getAbsolutePath();
            }
        }
        // The work is handed to a pooled thread, and the loading indicator is scheduled right
        // afterwards; messages 3, 6 and 7 hide it again.
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new CallbackRunnable(this, displayName, accountName, majorCategory, minorCategory, profileImagePath, callback));
        scheduleShowLoading();
    }

    /**
     * Sets status 0 first, so onDestroy drops the persisted state, and then finishes.
     */
    final void cancelRegistration() {
        createMessageDialog(0);
        finish();
    }

    /**
     * Returns true for codes 3, 5, 6 and 7, each of which also clears registering, and false for
     * any other code.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean result;
        switch (msg.what) {
            // Code 3 is a failed registration. An obj that is not a Throwable is passed on as null
            // and so takes the generic error path.
            case 3:
                scheduleHideLoading(true);
                this.registering = false;
                if (msg.obj instanceof Throwable) {
                    handleRegistrationError((Throwable) msg.obj);
                } else {
                    handleRegistrationError(null);
                }
                result = true;
                break;
            // Code 5 is posted by both submit handlers when isInputValid fails.
            case 5:
                this.registering = false;
                CommonDialogs.showConfirmDialog(this, R.string.lineat_registration_register_data_failed, null);
                result = true;
                break;
            // Code 6 shows a dialog whose dismissal finishes the screen, and status 0 keeps the
            // form state from being persisted.
            case 6:
                scheduleHideLoading(true);
                this.registering = false;
                CommonDialog alert = CommonDialogs.createConfirmDialog(this, R.string.lineat_registration_register63_length_fail, null);
                alert.setCanceledOnTouchOutside(false);
                alert.setOnDismissListener(new FinishOnDismissListener(this));
                alert.show();
                createMessageDialog(0);
                result = true;
                break;
            // Code 7 is success, and obj must be a RegistrationResult. It sets RESULT_OK, opens
            // the main screen, and finishes this one with status 0.
            case 7:
                scheduleHideLoading(true);
                this.registering = false;
                setResult(RESULT_OK);
                // The account stands without its photo when the upload failed (the form asks for one).
                if (!((RegistrationResult) msg.obj).profileImageUploaded) {
                    Toast.makeText(this, 2131167229, Toast.LENGTH_LONG).show();
                }
                LineAtLaunchActivity.openMain(this);
                cancelRegistration();
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public final void onAgree(DialogInterface dialog) {
        // Only records the agreement; registration starts in onDismiss once the dismissal arrives.
        this.confirmed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the agreement dialog can start registration. Its listeners are then detached, so
        // the instance stays silent until onPrepareDialog reattaches them.
        if (dialog != null && dialog == this.confirmDialog) {
            if (this.confirmed) {
                registerAccount();
            }
            if (dialog instanceof Dialog) {
                ((Dialog) dialog).setOnDismissListener(null);
                if (dialog instanceof SignupAgreementDialog) {
                    ((SignupAgreementDialog) dialog).setListener(null);
                }
            }
        }
        // Closing the dialog without agreeing re-enables the submit button.
        if (!this.confirmed) {
            this.registering = false;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE of the network-retry
        // dialog.
        if (which == -1) {
            registerAccount(this.submitButton);
        } else if (which == -2) {
            cancelRegistration();
        }
    }

    /**
     * Stores the launching activity's class name as the caller. onCreate needs the info extra.
     */
    public static Intent createIntent(Activity activity, LineAtPrepareToRegisterInfo info) {
        Intent i = new Intent();
        i.setClass(activity, LineAtRegisterAccountActivity.class);
        i.putExtra("prepare-to-register-info", info);
        i.putExtra("caller", activity.getClass().getName());
        return i;
    }

    /**
     * onCreate applies the extra Bundle through restoreState, which lets a form saved earlier
     * resume.
     */
    public static Intent createIntent(Activity activity, LineAtPrepareToRegisterInfo info, Bundle stateTobeRestore) {
        Intent i = createIntent(activity, info);
        i.putExtra("saved_instance_state_for_restore", stateTobeRestore);
        return i;
    }
}
