/*
 * LinearLayout that inflates the download progress layout in each constructor. It exposes the
 * loading text, bar and byte text as package-private fields, which ProgressRunnable and
 * ProgressUpdater write to on the UI thread.
 */
package jp.quatenex.gallery.android.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.IdResources;
import unnamed.LayoutResources;

public class PhotoDetailProgressView extends LinearLayout {

    View contentView;
    TextView loadingText;
    ProgressBar progressBar;
    TextView progressText;
    
    public PhotoDetailProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PhotoDetailProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoDetailProgressView(Context context) {
        super(context);
        initViews();
    }
    
    private void initViews() {
        // The inflated layout, with a null root, becomes this view's only child.
        contentView = LayoutInflater.from(getContext()).inflate(LayoutResources.image_end_progress, null);
        addView(contentView);
        
        loadingText = (TextView)contentView.findViewById(IdResources.loading_text);
        progressBar = (ProgressBar)contentView.findViewById(IdResources.progress_image);
        progressText = (TextView)contentView.findViewById(IdResources.progress_text);
        
        // The bar starts empty; ProgressRunnable later sets it in whole percent.
        progressBar.setProgress(0);
    }

}
