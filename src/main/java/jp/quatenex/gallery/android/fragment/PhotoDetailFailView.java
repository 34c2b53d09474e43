/*
 * Custom LinearLayout holding the error screen for the chat photo detail fragment. Each
 * constructor inflates the same layout and caches its five message views. setErrorLayout shows
 * exactly one message, plus at most one button, for an error type. The last type passed is kept in
 * errorType, which PhotoDetailFragment.getErrorType reads back.
 */
package jp.quatenex.gallery.android.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.IdResources;
import unnamed.LayoutResources;

public class PhotoDetailFailView extends LinearLayout {

    View contentView;
    TextView networkErrorText;
    TextView expiredErrorText;
    TextView authErrorText;
    TextView safeFilterErrorText;
    TextView temporaryErrorText;
    
    /**
     * Stays ERROR_TYPE_NONE until setErrorLayout is first called.
     */
    int errorType = PhotoDetailFragment.ERROR_TYPE_NONE;
    
    public PhotoDetailFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PhotoDetailFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoDetailFailView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with a null root drops the layout root's layout_ attributes. The result is
        // then added as this view's only child.
        contentView = LayoutInflater.from(getContext()).inflate(LayoutResources.image_end_fail, null);
        addView(contentView);
        
        networkErrorText = (TextView)contentView.findViewById(IdResources.network_error_text);
        expiredErrorText = (TextView)contentView.findViewById(IdResources.expired_error_text);
        authErrorText = (TextView)contentView.findViewById(IdResources.auth_error_text);
        safeFilterErrorText = (TextView)contentView.findViewById(IdResources.safe_filter_error_text);
        temporaryErrorText = (TextView)contentView.findViewById(IdResources.temporary_error_text);
    }
    
    public void setErrorLayout(int errorType) {
        this.errorType = errorType;
        
        // Everything is hidden first, so a repeated call with a different type leaves only the new
        // message visible.
        expiredErrorText.setVisibility(GONE);
        networkErrorText.setVisibility(GONE);
        authErrorText.setVisibility(GONE);
        safeFilterErrorText.setVisibility(GONE);
        temporaryErrorText.setVisibility(GONE);
        contentView.findViewById(IdResources.safe_filter_button).setVisibility(GONE);
        contentView.findViewById(IdResources.error_button).setVisibility(GONE);
        
        switch (this.errorType) {
            // EXPIRED and UNAUTHORIZED show only their text; neither button is shown for them.
            case PhotoDetailFragment.ERROR_TYPE_EXPIRED:
                expiredErrorText.setVisibility(View.VISIBLE);
                break;
                
            case PhotoDetailFragment.ERROR_TYPE_UNAUTHORIZED:
                authErrorText.setVisibility(View.VISIBLE);
                break;
                
            // Only this case shows safe_filter_button instead of error_button.
            case PhotoDetailFragment.ERROR_TYPE_FILTER_CHECK_FAILED:
                safeFilterErrorText.setVisibility(View.VISIBLE);
                contentView.findViewById(IdResources.safe_filter_button).setVisibility(View.VISIBLE);
                break;

            case PhotoDetailFragment.ERROR_TYPE_TEMPORARY:
                temporaryErrorText.setVisibility(View.VISIBLE);
                contentView.findViewById(IdResources.error_button).setVisibility(View.VISIBLE);
                break;

            // NONE, NETWORK and any unknown value all land here and show the network text with the
            // error button. For example, ImageLoadListener's 401 path passes NETWORK and ends
            // here.
            case PhotoDetailFragment.ERROR_TYPE_NONE:
            default:
                networkErrorText.setVisibility(View.VISIBLE);
                contentView.findViewById(IdResources.error_button).setVisibility(View.VISIBLE);
                break;
        }
    }
    
}
