/*
 * Static factories that build test menu rows in code rather than from layout XML. Most rows use
 * 15.33 sp text, many are 50 dp tall, and they share two paddings computed once in the static
 * block. Composite rows are put together by createVerticalLayout or createLayout, which skip null
 * children. Factories that return a Pair give the container first and, second, the view the caller
 * updates later. Three factories only store the click listener as the view's tag rather than
 * registering it, so the code hosting the rows must read the tag to dispatch clicks.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;

public final class TestMenuViews
{
    /**
     * Converted from dp once at class load, so every row built afterwards uses the same pixel
     * values.
     */
    private static final int horizontalPadding;
    private static final int verticalPadding;
    
    static {
        horizontalPadding = DisplayUtils.dpToPx(13.33f);
        verticalPadding = DisplayUtils.dpToPx(6.33f);
    }

	/**
	 * Uses AbsListView params, MATCH_PARENT (-1) wide and 50 dp tall, so it can serve as a list
	 * row. Gravity 19 is LEFT plus CENTER_VERTICAL (3 | 16), and style 1 is BOLD.
	 */
	public static TextView createHeader(Context paramContext, String paramString) {
		TextView localTextView = new TextView(paramContext);
		localTextView.setLayoutParams(new AbsListView.LayoutParams(-1,
				DisplayUtils.dpToPx(50.0F)));
		localTextView.setGravity(19);
		localTextView.setPadding(DisplayUtils.dpToPx(35.0F), 0, 0, 0);
		localTextView.setText(paramString);
		localTextView.setTextColor(Color.parseColor("#2BAE2B"));
		localTextView.setTypeface(Typeface.defaultFromStyle(1));
		localTextView.setTextSize(18.33F);
		return localTextView;
	}

	/**
	 * Unlike the menu rows, this one registers its listener directly. The string resource id is
	 * reused as the view id, so a shared listener can tell items apart by getId(). Color -1 is
	 * 0xFFFFFFFF, opaque white.
	 */
	public static View createClickableItem(Context paramContext, int paramInt,
			View.OnClickListener paramOnClickListener) {
		TextView localTextView = new TextView(paramContext);
		localTextView.setTextSize(15.33F);
		localTextView.setText(paramContext.getString(paramInt));
		localTextView.setOnClickListener(paramOnClickListener);
		localTextView.setTextColor(-1);
		localTextView.setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
		localTextView.setId(paramInt);
		return localTextView;
	}

	/**
	 * Returns the vertical layout, with the label above the value, and the value TextView, so the
	 * caller can update the value later. The listener is only stored as the layout's tag, and the
	 * label resource id becomes the layout's id.
	 */
	public static Pair createLabelValueItem(Context paramContext, int paramInt,
			String paramString, View.OnClickListener paramOnClickListener) {
		TextView localTextView1 = new TextView(paramContext);
		localTextView1.setText(paramInt);
		localTextView1.setTextSize(15.33F);
		localTextView1.setPadding(0, 0, 0, 0);
		localTextView1.setTextColor(-1);
		TextView localTextView2 = new TextView(paramContext);
		localTextView2.setText(paramString);
		localTextView2.setTextSize(12.0F);
		localTextView2.setPadding(horizontalPadding, 0, 0, 0);
		LinearLayout localLinearLayout = createVerticalLayout(paramContext, new View[] {
				localTextView1, localTextView2 });
		localLinearLayout.setTag(paramOnClickListener);
		localLinearLayout.setId(paramInt);
		return new Pair(localLinearLayout, localTextView2);
	}

	/**
	 * The view id is the constant's ordinal, so items from two different enums can have the same
	 * id. The text comes from toString(), and gravity 16 is CENTER_VERTICAL.
	 */
	public static View createEnumItem(Context paramContext, Enum paramEnum,
			View.OnClickListener paramOnClickListener) {
		TextView localTextView = new TextView(paramContext);
		localTextView.setTextSize(15.33F);
		localTextView.setText(paramEnum.toString());
		localTextView.setTextColor(-1);
		AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
				-1, DisplayUtils.dpToPx(50.0F));
		localTextView.setPadding(horizontalPadding, 0, 0, 0);
		localTextView.setId(paramEnum.ordinal());
		localTextView.setTag(paramOnClickListener);
		localTextView.setLayoutParams(localLayoutParams);
		localTextView.setGravity(16);
		return localTextView;
	}

	/**
	 * With a positive description id, the title and description are wrapped in a vertical layout
	 * that takes the id and the tag, and the inner TextView gets neither. With 0 or a negative id,
	 * the TextView itself becomes a 50 dp row. In both cases the returned view has the title
	 * resource id as its id and the listener as its tag.
	 */
	public static View createMenuItem(Context paramContext, int paramInt1, int paramInt2,
			View.OnClickListener paramOnClickListener) {
		TextView localTextView = new TextView(paramContext);
		View localObject = localTextView;
		localTextView.setTextSize(15.33F);
		localTextView.setText(paramContext.getString(paramInt1));
		localTextView.setTextColor(-1);
		if (paramInt2 > 0) {
			localObject = createVerticalLayout(paramContext, new View[] { localTextView,
					createDescription(paramContext, paramInt2) });
			localObject.setId(paramInt1);
			localObject.setTag(paramOnClickListener);
		} else {
			AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
					-1, DisplayUtils.dpToPx(50.0F));
			localTextView.setPadding(horizontalPadding, 0, 0, 0);
			localTextView.setId(paramInt1);
			localTextView.setTag(paramOnClickListener);
			localTextView.setLayoutParams(localLayoutParams);
			localTextView.setGravity(16);
		}
		return localObject;
	}

	/**
	 * Returns null for id 0, and createLayout skips that null. Both callers here only pass a
	 * positive id.
	 */
	private static TextView createDescription(Context paramContext, int paramInt) {
		TextView localTextView = null;
		if (paramInt != 0) {
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					-1, -2);
			localTextView = new TextView(paramContext);
			localTextView.setLayoutParams(localLayoutParams);
			localTextView.setText(paramContext.getString(paramInt));
			localTextView.setTextSize(12.0F);
			localTextView.setPadding(DisplayUtils.dpToPx(33.33F), 0, 0, 0);
		}
		return localTextView;
	}

	/**
	 * The left inset is a margin rather than padding, which is why createVerticalLayout drops its
	 * own padding for rows holding a CheckBox. setChecked runs before the listener is attached, so
	 * setting the initial state never fires the listener.
	 */
	public static CheckBox createCheckBox(Context paramContext, int paramInt,
			boolean paramBoolean, CompoundButton.OnCheckedChangeListener paramOnCheckedChangeListener) {
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, DisplayUtils.dpToPx(50.0F));
		localLayoutParams.setMargins(horizontalPadding, 0, 0, 0);
		CheckBox localCheckBox = new CheckBox(paramContext);
		localCheckBox.setLayoutParams(localLayoutParams);
		localCheckBox.setGravity(19);
		localCheckBox.setText(paramContext.getString(paramInt));
		localCheckBox.setTextSize(15.33F);
		localCheckBox.setChecked(paramBoolean);
		localCheckBox.setOnCheckedChangeListener(paramOnCheckedChangeListener);
		return localCheckBox;
	}

	/**
	 * The check box always ends up inside a vertical layout, with or without a description, so
	 * callers always get the same kind of container.
	 */
	public static View createCheckBoxItem(Context paramContext, int paramInt1, int paramInt2,
			boolean paramBoolean, CompoundButton.OnCheckedChangeListener paramOnCheckedChangeListener) {
		CheckBox localCheckBox = createCheckBox(paramContext, paramInt1, paramBoolean,
				paramOnCheckedChangeListener);
		if (paramInt2 > 0) {
			return createVerticalLayout(paramContext, new View[] { localCheckBox,
					createDescription(paramContext, paramInt2) });
		}
		return createVerticalLayout(paramContext, new View[] { localCheckBox });
	}

	/**
	 * Builds a horizontal row with the label first and then the field. The label's resource id is
	 * also the EditText's id, and paramInt2 is applied as the EditText's input type. Gravity 21 is
	 * RIGHT plus CENTER_VERTICAL (5 | 16). Duplicating parent state makes both children follow the
	 * row's drawable state. Returns the row and the EditText.
	 */
	public static Pair createEditTextItem(Context paramContext, int paramInt1,
			String paramString, int paramInt2, TextWatcher paramTextWatcher) {
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-1, -2);
		EditText localEditText = new EditText(paramContext);
		localEditText.setLayoutParams(localLayoutParams1);
		localEditText.setText(paramString);
		localEditText.setId(paramInt1);
		localEditText.setDuplicateParentStateEnabled(true);
		localEditText.setInputType(paramInt2);
		localEditText.addTextChangedListener(paramTextWatcher);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
				-2, -2);
		TextView localTextView = new TextView(paramContext);
		localTextView.setLayoutParams(localLayoutParams2);
		localTextView.setGravity(21);
		localTextView.setText(paramContext.getString(paramInt1));
		localTextView.setTextSize(15.33F);
		localTextView.setDuplicateParentStateEnabled(true);
		localTextView.setTextColor(-1);
		LinearLayout localLinearLayout = createLayout(paramContext, 0, new View[] {
				localTextView, localEditText });
		localLinearLayout.setPadding(horizontalPadding, 0, 0, 0);
		return new Pair(localLinearLayout, localEditText);
	}

	/**
	 * Same row layout as createEditTextItem, but with literal label and value strings and no id,
	 * input type or text watcher.
	 */
	public static Pair createLabeledEditText(Context paramContext, String paramString1, String paramString2)

	{
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
		EditText localEditText = new EditText(paramContext);
		localEditText.setLayoutParams(localLayoutParams1);
		localEditText.setText(paramString2);
		localEditText.setDuplicateParentStateEnabled(true);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
		TextView localTextView = new TextView(paramContext);
		localTextView.setLayoutParams(localLayoutParams2);
		localTextView.setGravity(21);
		localTextView.setText(paramString1);
		localTextView.setTextSize(15.33F);
		localTextView.setDuplicateParentStateEnabled(true);
		localTextView.setTextColor(-1);
		LinearLayout localLinearLayout = createLayout(paramContext, 0, new View[] {

		localTextView, localEditText });
		localLinearLayout.setPadding(horizontalPadding, 0, 0, 0);
		return new Pair(localLinearLayout, localEditText);
	}

	/**
	 * Weight 1 makes the EditText fill the space left between the label and the button.
	 * paramPair.first must be an Integer, or the casts throw. That resource id is both the field's
	 * id and the label's text. The button's text comes from the resource paramInt1.
	 */
	public static Pair createEditTextWithButton(Context paramContext, Pair paramPair, int paramInt1, String paramString, int paramInt2, TextWatcher paramTextWatcher, View.OnClickListener paramOnClickListener)
    {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.weight = 1.0f;
        final EditText editText = new EditText(paramContext);
        editText.setLayoutParams(layoutParams);
        editText.setText(paramString);
        editText.setId(((Integer)paramPair.first).intValue());
        editText.setDuplicateParentStateEnabled(true);
        editText.setInputType(paramInt2);
        editText.addTextChangedListener(paramTextWatcher);
        final Button button = new Button(paramContext);
        button.setText(paramInt1);
        button.setTextSize(10.0f);
        button.setOnClickListener(paramOnClickListener);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        final TextView textView = new TextView(paramContext);
        textView.setLayoutParams(layoutParams2);
        textView.setGravity(21);
        textView.setText(paramContext.getString(((Integer)paramPair.first).intValue()));
        // The pair holds the label resource id and an optional text size.
        if (paramPair.second != null) {
            // setTextSize(float) takes sp, so a second value of 12 gives a 12 sp label.
            textView.setTextSize(((Integer)paramPair.second).intValue());
        }
        else {
            textView.setTextSize(15.33f);
        }
        textView.setDuplicateParentStateEnabled(true);
        textView.setTextColor(-1);
        final LinearLayout layout = createLayout(paramContext, 0, new View[] { textView, editText, button });
        layout.setPadding(TestMenuViews.horizontalPadding, 0, 0, 0);
        return new Pair(layout, editText);
    }
	
    /**
     * Only the views passed in directly are checked, so a CheckBox nested inside one of them does
     * not count. For createCheckBoxItem's layout this gives 0 left and top padding and keeps
     * verticalPadding at the bottom only.
     */
    public static LinearLayout createVerticalLayout(final Context context, final View... views) {
        boolean hasCheckBox = false;
        final View[] viewArray = views;
        for (int length = viewArray.length, i = 0; i < length; ++i) {
            if (viewArray[i] instanceof CheckBox) {
                hasCheckBox = true;
            }
        }
        final LinearLayout layout = createLayout(context, 1, views);
        // Check box rows already carry their own left margin.
        layout.setPadding(hasCheckBox ? 0 : TestMenuViews.horizontalPadding, hasCheckBox ? 0 : TestMenuViews.verticalPadding, 0, TestMenuViews.verticalPadding);
        return layout;
    }
    
    /**
     * Orientation 0 is HORIZONTAL and 1 is VERTICAL. Null entries are skipped, which lets a null
     * from createDescription pass through harmlessly. Children are added in array order and keep
     * their own layout params.
     */
    private static LinearLayout createLayout(final Context context, final int orientation, final View... array) {
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);
        for (final View view : array) {
            if (view != null) {
                linearLayout.addView(view);
            }
        }
        return linearLayout;
    }
}
