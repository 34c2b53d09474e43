/*
 * Shows the place name attached to a post and forwards touches to a PostLocationListener. bind
 * requires a displayable location and shows a placeholder string when the location's name is
 * empty. A tap on the text opens the location, any other tap opens the menu, and long presses open
 * the long-press menu.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.model.Location2;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostValidator;
import unnamed.StringUtils;

public class PostLocationView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener
{
    private Post post;
    private TextView locationText;
    private PostLocationListener listener;
    
    /**
     * All three constructors share init, so the layout is inflated the same way whether the view
     * is built in code or from XML.
     */
    public PostLocationView(Context context)
    {
        super(context);
        init(context);
    }

    public PostLocationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PostLocationView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void bind(Post post)
    {
        this.post = post;
        
        if (!PostValidator.isDisplayable(post.contents.location)) {
            throw new RuntimeException("Post has not location.");
        }
        Location2 locationInfo = post.contents.location;
        
        if (StringUtils.isEmpty(locationInfo.name)) {
            locationText.setText(getContext().getString(R.string.myhome_post_location_none));
        } else {
            locationText.setText(locationInfo.name);
        }
    }

    public void setOnPostLocationViewListener(PostLocationListener listener) {
        this.listener = listener;
    }

    private void init(Context context)
    {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.post_end_of_post_location, this);
        
        locationText = (TextView) findViewById(R.id.post_detail_location_text);
        // Only the text has its own click handler; long presses come from the container alone.
        locationText.setOnClickListener(this);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
        if (view == locationText)
        {
            // The whole view, not the tapped text, is passed as the source.
            listener.onClickLocation(this, post, post.contents.location);
        }
        else
        {
            listener.onClickMenu(view, post);
        }
    }
    
    @Override
    public boolean onLongClick(View view)
    {
        return listener.onLongClickMenu(view, post);
    }
}
