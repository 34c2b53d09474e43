/*
 * An empty-state block showing an image, a title and an optional action button, with a way to
 * force a minimum height on its inner container. bind fills the texts and theme image. setHeight
 * stores a minimum height, and onMeasure writes it into the inner container's layout params before
 * the normal measure pass.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public class HomeEmptyPostView extends FrameLayout{
	
	ImageView imageView;
	TextView titleText;
	Button actionButton;
	/**
	 * Zero until setHeight is called, and zero means the inner container keeps its own layout
	 * height.
	 */
	int minHeight;
	public HomeEmptyPostView(Context context) {
		super(context);
		initView(context);
	}

	public HomeEmptyPostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public final void bind(int titleId, int actionTextId, OnClickListener listener) {
		// set title text
		titleText.setText(titleId);

		// set background / theme
		Drawable drawable = null;
		drawable = ThemeManager.getDrawable3(ThemeKey.GROUPHOME_EMPTY, 2131623950);
		if(drawable == null){
			// Fallback image when the GROUPHOME_EMPTY theme supplies no drawable.
			drawable = getResources().getDrawable(R.drawable.defaultprofile);
		}
		imageView.setBackgroundDrawable(drawable);

		// set action button
		if (listener != null) {
			actionButton.setText(actionTextId);
			actionButton.setOnClickListener(listener);
			actionButton.setVisibility(VISIBLE);
		} else {
			actionButton.setVisibility(GONE);
		}
	}

	public void setHeight(int height){
		View v = findViewById(R.id.empty_addpostinner);
		// The inner container is measured unconstrained to learn its natural height.
		v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int innerContainerHeight = v.getMeasuredHeight();
		// The larger value wins, so content is never cut. Example: height 400 with inner 250 gives
		// 400, and height 100 gives 250.
		minHeight = Math.max(height, innerContainerHeight);
		requestLayout();
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.ghome_empty_post, this);

		imageView = (ImageView) findViewById(R.id.empty_image);
		titleText = (TextView) findViewById(R.id.empty_title_text);
		actionButton = (Button) findViewById(R.id.empty_action_btn);
		
		ThemeManager.applyViewType(this,ThemeKey.GROUPHOME_EMPTY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(minHeight >0){
			View v = findViewById(R.id.empty_addpostinner);
			ViewGroup.LayoutParams layoutParams =  v.getLayoutParams();
			// Written before super.onMeasure so this same pass measures the inner container at the
			// stored height.
			layoutParams.height = minHeight;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

}
