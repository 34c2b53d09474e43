/*
 * Collects dialog settings into a DialogParams through chained setters; create then turns them
 * into a CommonDialog, showing only the parts that were set and wiring buttons to listeners that
 * dismiss first. show builds and shows the dialog, but returns null when the context is null or a
 * finishing Activity. The click listeners hold this builder's DialogParams itself, so setting a
 * button listener after create still changes what a created dialog's button calls.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.linecorp.lineat.android.R;

public final class CommonDialogBuilder
{
    private final DialogParams params;
    
    public CommonDialogBuilder(final Context context) {
        this.params = new DialogParams(context);
    }
    
    /**
     * Resource ids of 0 or below are ignored and leave any earlier title in place; a valid id is
     * resolved to text right away.
     */
    public final CommonDialogBuilder setTitle(final int n) {
        if (n > 0) {
            this.params.title = this.params.context.getText(n);
        }
        return this;
    }
    
    public final CommonDialogBuilder setTitle(final CharSequence title) {
        this.params.title = title;
        return this;
    }
    
    /**
     * Same id rule as setTitle(int): an id of 0 or less is a no-op.
     */
    public final CommonDialogBuilder setMessage(final int n) {
        if (n > 0) {
            this.params.message = this.params.context.getText(n);
        }
        return this;
    }
    
    public final CommonDialogBuilder setMessage(final CharSequence message) {
        this.params.message = message;
        return this;
    }
    
    /**
     * With an id of 0 or less, neither text nor listener is stored, so the button stays hidden.
     * The CharSequence overload has no such check, and passing it null text also hides the button.
     */
    public final CommonDialogBuilder setPositiveButton(final int n, final DialogInterface.OnClickListener onClickListener) {
        if (n > 0) {
            this.params.positiveText = this.params.context.getText(n);
            this.params.positiveListener = onClickListener;
        }
        return this;
    }
    
    public final CommonDialogBuilder setPositiveButton(final CharSequence positiveText, final DialogInterface.OnClickListener positiveListener) {
        this.params.positiveText = positiveText;
        this.params.positiveListener = positiveListener;
        return this;
    }
    
    /**
     * Same id rule as setPositiveButton(int, ...); a null listener still shows the button, which
     * then only dismisses.
     */
    public final CommonDialogBuilder setNegativeButton(final int n, final DialogInterface.OnClickListener onClickListener) {
        if (n > 0) {
            this.params.negativeText = this.params.context.getText(n);
            this.params.negativeListener = onClickListener;
        }
        return this;
    }
    
    public final CommonDialogBuilder setNegativeButton(final CharSequence negativeText, final DialogInterface.OnClickListener negativeListener) {
        this.params.negativeText = negativeText;
        this.params.negativeListener = negativeListener;
        return this;
    }
    
    public final CommonDialogBuilder setCancelable(final boolean cancelable) {
        this.params.cancelable = cancelable;
        return this;
    }
    
    public final CommonDialogBuilder setOnCancelListener(final DialogInterface.OnCancelListener cancelListener) {
        this.params.cancelListener = cancelListener;
        return this;
    }
    
    public final CommonDialogBuilder setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
        this.params.dismissListener = dismissListener;
        return this;
    }
    
    /**
     * Non-null text makes create show the checkbox; the listener is optional.
     */
    public final CommonDialogBuilder setCheckBox(final CharSequence checkBoxText, final CompoundButton.OnCheckedChangeListener checkBoxListener) {
        this.params.checkBoxText = checkBoxText;
        this.params.checkBoxListener = checkBoxListener;
        return this;
    }
    
    /**
     * An empty array is ignored, and a null array throws NullPointerException on the length check.
     */
    public final CommonDialogBuilder setItems(final CharSequence[] items, final DialogInterface.OnClickListener itemsListener) {
        if (items.length > 0) {
            this.params.items = items;
            this.params.itemsListener = itemsListener;
        }
        return this;
    }
    
    /**
     * Each section keeps the visibility the layout gives it unless its params are set; missing
     * buttons are hidden explicitly.
     */
    public final CommonDialog create() {
        final CommonDialog dialog = new CommonDialog(this.params.context, StyleResources.TransparentDialog);
        final DialogParams params = this.params;
        if (params.title != null) {
            dialog.views.titleText.setText(params.title);
            dialog.views.titleLayout.setVisibility(View.VISIBLE);
            // The divider under the title follows checkBoxVisible, which DialogParams sets to true
            // and no setter here changes.
            dialog.views.titleDivider.setVisibility(params.checkBoxVisible ? View.VISIBLE: View.GONE);
        }
        if (params.message != null) {
            dialog.views.contentText.setText(params.message);
            dialog.views.contentArea.setVisibility(View.VISIBLE);
        }
        if (params.positiveText != null) {
            dialog.views.horizontalButtons.setVisibility(View.VISIBLE);
            dialog.views.okButton.setText(params.positiveText);
            dialog.views.okButton.setOnClickListener(new PositiveClickListener(params, dialog));
        }
        else {
            dialog.views.okButton.setVisibility(View.GONE);
        }
        if (params.negativeText != null) {
            dialog.views.horizontalButtons.setVisibility(View.VISIBLE);
            dialog.views.cancelButton.setText(params.negativeText);
            dialog.views.cancelButton.setOnClickListener(new NegativeClickListener(params, dialog));
        }
        else {
            dialog.views.cancelButton.setVisibility(View.GONE);
        }
        // Two buttons get left and right backgrounds with a divider between them; with one button
        // or none, both use the single-button background.
        if (params.positiveText != null && params.negativeText != null) {
            dialog.views.horizontalDivider.setVisibility(View.VISIBLE);
            dialog.views.cancelButton.setBackgroundResource(R.drawable.v3_selector_dialog_towbutton_left);
            dialog.views.okButton.setBackgroundResource(R.drawable.v3_selector_dialog_twobutton_right);
        }
        else {
            dialog.views.cancelButton.setBackgroundResource(R.drawable.v3_selector_dialog_onebutton);
            dialog.views.okButton.setBackgroundResource(R.drawable.v3_selector_dialog_onebutton);
        }
        // setBackgroundResource can apply the drawable's own padding, so the button padding is set
        // after the backgrounds.
        final int dimensionPixelSize = dialog.context.getResources().getDimensionPixelSize(DimenResourceIds.v3_popup_button_padding_top);
        final int dimensionPixelSize2 = dialog.context.getResources().getDimensionPixelSize(DimenResourceIds.v3_popup_button_padding_bottom);
        final int dimensionPixelSize3 = dialog.context.getResources().getDimensionPixelSize(DimenResourceIds.v3_popup_button_padding_left_right);
        dialog.views.cancelButton.setPadding(dimensionPixelSize3, dimensionPixelSize, dimensionPixelSize3, dimensionPixelSize2);
        dialog.views.okButton.setPadding(dimensionPixelSize3, dimensionPixelSize, dimensionPixelSize3, dimensionPixelSize2);
        if (params.dismissListener != null) {
            dialog.setOnDismissListener(params.dismissListener);
        }
        if (params.cancelListener != null) {
            dialog.setOnCancelListener(params.cancelListener);
        }
        // iconResId defaults to -1, so the icon stays hidden unless a positive id is placed in
        // params.
        if (params.iconResId > 0) {
            dialog.views.imageView.setImageResource(params.iconResId);
            dialog.views.imageView.setVisibility(View.VISIBLE);
            if (params.iconBottomMargin != 0) {
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)dialog.views.imageView.getLayoutParams();
                layoutParams.bottomMargin = params.iconBottomMargin;
                dialog.views.imageView.setLayoutParams(layoutParams);
            }
        }
        if (params.checkBoxText != null) {
            dialog.views.checkBox.setText(params.checkBoxText);
            dialog.views.checkBox.setVisibility(View.VISIBLE);
            if (params.checkBoxListener != null) {
                dialog.views.checkBox.setOnCheckedChangeListener(params.checkBoxListener);
            }
            dialog.views.checkBox.setPadding(DisplayUtils.dpToPx(28.0f), 0, 0, 0);
        }
        // Each row gets a listener that passes its position to itemsListener and then dismisses;
        // if itemsListener is null, rows do nothing when tapped.
        if (params.items != null) {
            dialog.views.verticalButtonList.setVisibility(View.VISIBLE);
            final CharSequence[] array = params.items;
            final DialogInterface.OnClickListener onClickListener = params.itemsListener;
            dialog.views.listAdapter = new DialogButtonAdapter(dialog.getContext(), LayoutResources.v3_common_dialog_vertical_button, IdResources.v3_common_dialog_button, array, onClickListener, dialog);
            dialog.views.verticalButtonList.setAdapter(dialog.views.listAdapter);
        }
        // 17 is Gravity.CENTER and 16 is Gravity.CENTER_VERTICAL, so by default text is centred
        // vertically and starts at the leading edge.
        if (params.centerText) {
            dialog.views.titleText.setGravity(17);
            dialog.views.contentText.setGravity(17);
        }
        else {
            dialog.views.titleText.setGravity(16);
            dialog.views.contentText.setGravity(16);
        }
        // cancelable and canceledOnTouchOutside both default to false. A built dialog ignores Back
        // unless setCancelable(true) was called, and no setter here lets an outside touch cancel
        // it.
        dialog.setCancelable(params.cancelable);
        dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        return dialog;
    }
    
    /**
     * Returns null without building anything when the context is unusable, so callers must check
     * the result.
     */
    public final CommonDialog show() {
        if (!CommonDialog.isContextValid(this.params.context)) {
            return null;
        }
        final CommonDialog create = this.create();
        create.show();
        return create;
    }
}
