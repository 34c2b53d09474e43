/*
 * Settings screen that edits one text field; FRIEND_NAME, a friend's overridden display name, is
 * the only field it handles. onCreateView reads the field, the user mid and the length limits from
 * the activity intent as built by createIntent. It finishes the activity when any of these is
 * missing, and otherwise prefills the text box and hint from the stored chat record.
 * afterTextChanged keeps a code-point counter, coloured by whether the length is within limits.
 * onClick checks the trimmed text and starts an UpdateContactTask whose DisplayNameUpdateCallback
 * closes the screen, and isBackEnabled asks before throwing away typed text.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.util.text.InputFilters;
import jp.quatenex.line.android.util.text.MaxLengthInputFilter;
import jp.quatenex.line.android.util.text.TextTrimmer;

public final class FieldEditFragment extends BaseSettingsFragment implements TextWatcher, View.OnClickListener
{
    /**
     * Package-visible so DisplayNameUpdateCallback can reach the context and the activity.
     */
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;

    private TextView counterView;
    private EditText editText;

    private EditField field;
    private String userMid;
    /**
     * Inclusive bounds counted in code points, taken from the field_min and field_max extras, with
     * defaults 0 and 1000.
     */
    private int maxLength;
    private int minLength;

    /**
     * Cached counter colours; while a value is below zero, afterTextChanged reads that colour from
     * resources again.
     */
    private volatile int validCountColor = -1;
    private volatile int invalidCountColor = -1;

    /**
     * Created with the fragment and handed to the base class of each DisplayNameUpdateCallback.
     */
    private final Handler handler = new Handler();

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle)
    {
        super.onCreateView(layoutInflater, viewGroup, bundle);

        context = getActivity();
        activity = (SettingsBaseFragmentActivity) getActivity();
        rootView = layoutInflater.inflate(R.layout.settings_setting_edit, viewGroup, false);
        // Becomes true only when the extras name a known field together with its required target;
        // otherwise the activity is finished and the bare inflated view is returned.
        boolean isValid = false;
        final Bundle bundle2 = activity.getIntent().getExtras();

        if (bundle2 != null)
        {
            field = EditField.fromName(bundle2.getString("field"));
            boolean hasTarget = true;
            // NONE, which comes from a missing or unknown field name, has no target; FRIEND_NAME
            // also needs a non-empty userEditMid.
            switch (field)
            {
                case NONE:
                    hasTarget = false;
                    break;

                case FRIEND_NAME:

                    userMid = bundle2.getString("userEditMid");
                    if (StringUtils.isEmpty(userMid))
                    {
                        hasTarget = false;
                    }
                    break;

                default:
                    break;
            }
            if (hasTarget)
            {
                minLength = bundle2.getInt("field_min", 0);
                // These defaults apply only when the extras omit the limits; createIntent always
                // passes 0 and 20.
                maxLength = bundle2.getInt("field_max", 1000);
                isValid = true;
            }
        }

        if (!isValid)
        {
            activity.finish();
            return rootView;
        }

        ((Header) rootView.findViewById(R.id.settings_header)).setTitle(getHeaderTitle());

        counterView = (TextView) rootView.findViewById(android.R.id.hint);
        editText = (EditText) rootView.findViewById(android.R.id.edit);
        boolean showEmoji = false;
        String text = "";
        String hint = "";

        switch (field)
        {
            case FRIEND_NAME:

                // The starting text is the body of the stored record found by the user mid. If the
                // record has both an id and an image URL, that URL becomes the hint; otherwise its
                // subtitle does.
                final ChatMessage chatMessage = ChatNotifier.findByMid(DatabaseManager.getDatabase(DbType.MAIN), userMid);
                text = chatMessage.getBody();
                if (StringUtils.isNotEmpty(chatMessage.getId()) && StringUtils.isNotEmpty(chatMessage.getImageUrl()))
                {
                    hint = chatMessage.getImageUrl();
                    // Example: with maxLength 20, a 25-char hint keeps its first 20 chars; this
                    // cut counts UTF-16 chars, not code points as the counter does.
                    if (hint.length() > maxLength)
                    {
                        hint = hint.substring(0, maxLength);
                    }
                }
                else
                {
                    hint = chatMessage.getSubtitle();
                }
                showEmoji = true;
                break;

        }

        // The same maxLength feeds both the filter and the counter, so the box and the counter
        // share one limit.
        final InputFilter[] filters = new InputFilter[]{ InputFilters.create(), new MaxLengthInputFilter(maxLength) };

        if (showEmoji)
        {
            // getInputExtras(true) creates the extras bundle if there is none, and the allowEmoji
            // flag reaches the input method through it.
            final Bundle inputExtras = editText.getInputExtras(true);
            if (inputExtras != null)
            {
                inputExtras.putBoolean("allowEmoji", true);
            }
        }

        editText.setFilters(filters);
        editText.addTextChangedListener(this);

        if (StringUtils.isNotEmpty(text))
        {
            editText.setText(text);

            // Puts the cursor at the end, capped at maxLength because the filters may keep the
            // shown text shorter than text; any exception from setSelection is swallowed and the
            // cursor stays where it was.
            try
            {
                if (text.length() > maxLength)
                {
                    editText.setSelection(maxLength);
                }
                else
                {
                    editText.setSelection(text.length());
                }
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            editText.setText("");
        }

        // A null or empty hint becomes "", so setHint always gets a non-null value.
        if (!StringUtils.isNotEmpty(hint))
        {
            hint = "";
        }
        editText.setHint(hint);

        ((Button) rootView.findViewById(android.R.id.button1)).setOnClickListener(this);
        activity.getWindow().setSoftInputMode(5);
        return rootView;
    }

    @Override
    public final boolean isBackEnabled()
    {
        // Set to true when the confirm dialog takes over the back press; false is then returned
        // and the dialog, given a FinishOnClickListener for the activity, decides what happens.
        boolean flag = false;
        if (field != null)
        {
            switch (field)
            {
                default:
                    break;

                case FRIEND_NAME:
                    String s = editText.getText().toString();
                    // Text that is only whitespace needs no confirmation and goes back normally.
                    if (StringUtils.isNotEmpty(s) && StringUtils.isNotBlank(s))
                    {
                        CommonDialogs.showDefaultCancelDialog(context, null, context.getString(R.string.settings_profile_cancelcheck), new FinishOnClickListener(activity));
                        flag = true;
                    }
                    break;
            }
        }

        if (!flag)
        {
            return super.isBackEnabled();
        }
        return false;
    }

    @Override
    public final void onClick(View view)
    {
        // Length is counted in code points after trimming, so an emoji made of a surrogate pair
        // counts as 1; a null result from the trimmer counts as 0.
        final String text = TextTrimmer.trim(editText.getText().toString());
        final int             length = text != null ? text.codePointCount(0, text.length()) : 0;
        // Example: with limits 0 to 20, 21 code points fails and shows the max-length message; a
        // nonzero minimum picks the message that names both bounds.
        if (minLength > length || length > maxLength)
        {
            final String s2 = minLength == 0 ?
                getString(R.string.common_validation_maxlength, getHeaderTitle(), String.valueOf(maxLength)) :
                getString(R.string.common_validation_lengthlimit, getHeaderTitle(), String.valueOf(minLength), String.valueOf(maxLength));

            activity.dialogHelper.showMessageDialog(s2);
            return;
        }

        switch (field)
        {           
            case FRIEND_NAME:
                // Empty trimmed text falls back to the hint, so submitting an empty box with
                // minLength 0 saves the shown hint as the name.
                String newName = null;
                if (StringUtils.isNotEmpty(text))
                {
                    newName = text;
                }
                else if (editText.getHint() != null)
                {
                    newName = editText.getHint().toString();
                }

                // If neither the text nor the hint gives a name, nothing happens and no progress
                // is shown.
                if (userMid != null && StringUtils.isNotEmpty(newName))
                {
                    // Progress is shown before the task starts; DisplayNameUpdateCallback
                    // dismisses it on either outcome.
                    activity.dialogHelper.showProgress();
                    AsyncTaskRunner.getInstance().execute(new UpdateContactTask(userMid, ContactSetting.CONTACT_SETTING_DISPLAY_NAME_OVERRIDE, newName,
                            new DisplayNameUpdateCallback(this, handler)));
                }
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Counts the untrimmed text in code points, so spaces at either end show in the counter
        // even though onClick trims them before checking.
        final int length = editText.getText().toString().codePointCount(0, editText.getText().toString().length());
        // Example: 5 code points with maxLength 20 shows "5/20"; the counter turns to the invalid
        // colour above 20 or below minLength.
        counterView.setText(new StringBuilder(7).append(length).append('/').append(maxLength).toString());
        if (length >= minLength && length <= maxLength)
        {
            final TextView counterView = this.counterView;
            if (validCountColor < 0)
            {
                validCountColor = getResources().getColor(R.color.common_text_color_body);
            }
            counterView.setTextColor(validCountColor);
            return;
        }
        else
        {
            final TextView counterView2 = this.counterView;
            if (invalidCountColor < 0)
            {
                invalidCountColor = getResources().getColor(R.color.common_text_color_invalid);
            }
            counterView2.setTextColor(invalidCountColor);
            return;
        }
    }

    /**
     * This and onTextChanged have empty bodies; only afterTextChanged updates the counter.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Title used both for the header and inside the validation messages; it is empty for any field
     * other than FRIEND_NAME.
     */
    private String getHeaderTitle()
    {
        String s = "";
        if (field != null)
        {
            switch (field)
            {
                default:
                    break;

                case FRIEND_NAME:
                    s = getString(R.string.settings_profile_namerule);
                    break;
            }
        }
        return s;
    }

    /**
     * Builds the intent that opens this screen for the given user mid with limits of 0 to 20 code
     * points; returns null for a null mid.
     */
    public final static Intent createIntent(final Context context, final String mid)
    {
        Intent intent = null;
        if (mid != null)
        {
            intent = new Intent(context, SettingsBaseFragmentActivity.class).putExtra("extra_id", 17);
            intent.putExtra("field", EditField.FRIEND_NAME.name());
            intent.putExtra("userEditMid", mid);
            intent.putExtra("field_min", 0);
            intent.putExtra("field_max", 20);
        }

        return intent;
    }
}
