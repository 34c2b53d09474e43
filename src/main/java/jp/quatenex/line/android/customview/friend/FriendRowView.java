package jp.quatenex.line.android.customview.friend;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

import unnamed.NumberHighlighter;

/**
 * One friend row: profile image, name, status message, check box and an optional red button.
 * Bound from an item and the FriendRowData that reads it.
 */
public class FriendRowView extends LinearLayout
{
    TextView textView;
    public String profileImageHash;
    public String profileImageId;
    private final ThumbImageView thumbView;
    private final TextView nameView;
    private final CheckBox checkBox;
    private final TextView redButton;
    private final View accessoryView;
    private Object item;
    private FriendRowData data;
    private boolean highlight;

    public FriendRowView(Context context)
    {
        this(context, true);
    }

    public FriendRowView(Context context, boolean showStatusMessage)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.friend_row_view, this, true);
        thumbView = (ThumbImageView) findViewById(R.id.friend_row_thumb);
        nameView = (TextView) findViewById(R.id.friend_row_name);
        textView = (TextView) findViewById(R.id.friend_row_status);
        checkBox = (CheckBox) findViewById(R.id.friend_row_check);
        redButton = (TextView) findViewById(R.id.friend_row_red_button);
        accessoryView = findViewById(R.id.friend_row_accessory);
        setStatusMessageVisible(showStatusMessage);
    }

    public final void bind(Object item, FriendRowData data)
    {
        this.item = item;
        this.data = data;
        refresh();
    }

    public final void refresh()
    {
        if (data == null)
        {
            return;
        }
        profileImageId = data.getStatusMessage(item);
        profileImageHash = data.getProfileImageUrl(item);
        nameView.setText(data.getSubtitle(item));
        String status = data.getDisplayName(item);
        if (highlight && status != null)
        {
            textView.setText(Html.fromHtml(NumberHighlighter.colorizeDigits(status, "828A97", "ADB5C2")));
        }
        else
        {
            textView.setText(status);
        }
        thumbView.setProfileImage(profileImageId, profileImageHash, null, ThumbType.DEFAULT_LARGE);
        setEnabled(data.isEnabled(item));
    }

    public final String getMemberId()
    {
        return profileImageId;
    }

    public final TextView getNameText()
    {
        return nameView;
    }

    public final boolean isFavorite()
    {
        return data != null && data.isSelected(item);
    }

    public final View getAccessoryView()
    {
        return accessoryView;
    }

    public final TextView getRedButtonView()
    {
        return redButton;
    }

    public final void setRedButtonVisibility(int visibility)
    {
        redButton.setVisibility(visibility);
    }

    public final void setRedButtonLabel(int resId)
    {
        redButton.setText(resId);
    }

    public final void setCheckbox(boolean checked)
    {
        checkBox.setChecked(checked);
    }

    public final void setCheckboxVisibility(int visibility)
    {
        checkBox.setVisibility(visibility);
    }

    public final void setStatusMessageVisible(boolean visible)
    {
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setStatusMessageHighligh(boolean highlight)
    {
        this.highlight = highlight;
        refresh();
    }
}
