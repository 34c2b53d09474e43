package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.view.header.Header;

/**
 * The chat room's header: the chat's name as the title, with a mute icon and a more icon beside it.
 */
public class ChathistoryHeader extends Header {

    private final ImageView muteIcon;
    private final ImageView moreIcon;

    public ChathistoryHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        muteIcon = icon(android.R.drawable.ic_lock_silent_mode);
        moreIcon = icon(android.R.drawable.arrow_down_float);
    }

    private ImageView icon(int resId) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(resId);
        icon.setVisibility(GONE);
        addView(icon, indexOfChild(getTitleView()) + 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return icon;
    }

    public String getTitleText() {
        return String.valueOf(getTitleView().getText());
    }

    public void resetTitle() {
        setTitle("");
    }

    /**
     * A one-to-one chat has no name of its own: it shows the partner's.
     */
    public void setHeaderTitle(ChatHistoryLoader loader) {
        if (loader.getMember() != null) {
            setTitle(loader.getMember().getBody());
        } else if (loader.getChatInfo() != null) {
            setTitle(loader.getChatInfo().getName());
        }
    }

    public void setHeaderTitleOnClickListener(OnClickListener listener) {
        getTitleView().setOnClickListener(listener);
    }

    public void hideLeftButton() {
        findViewById(R.id.header_left_button_layout).setVisibility(GONE);
    }

    public void setLeftButtonLabel(int resId) {
        ((TextView) findViewById(R.id.header_left_button)).setText(resId);
        showLeftButton();
    }

    public void setMoreIconVisibility(int visibility) {
        moreIcon.setVisibility(visibility);
    }

    public void setMuteIconVisibility(int visibility) {
        muteIcon.setVisibility(visibility);
    }
}
