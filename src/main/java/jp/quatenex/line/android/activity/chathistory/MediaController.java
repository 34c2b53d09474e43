/*
 * Playback control bar, a FrameLayout that drives a MediaPlayerControls player and, while shown,
 * attaches itself to the RelativeLayout that holds an anchor view. Inflated from XML, it uses
 * itself as root and binds its buttons in onFinishInflate; created in code, it inflates its own
 * layout in setAnchorView. bindViews wires play/pause, skip, prev/next, the seek bar and time
 * labels, and show, hide, updateProgress and updatePlayPause keep them in step with the player.
 * The handler gets a what-2 message on each show and a what-1 message after a timeout, and
 * touches, trackball moves and most keys re-show the bar for 3000 ms.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout
{
    MediaPlayerControls mediaPlayer;
    private Context context;
    private View rootView;
    private ProgressBar progressBar;
    private View anchorView;
    private View.OnTouchListener touchListener = new MediaControllerTouchListener(this);
    Handler handler = new MediaControllerHandler(this);
    private ImageButton playPauseButton;
    private ImageButton forwardButton;
    private ImageButton rewindButton;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private TextView durationView;
    TextView currentTimeView;
    /**
     * True while attached under the anchor's parent; show and hide check it so the view is not
     * added or removed twice.
     */
    boolean shown;
    /**
     * While true, updateProgress leaves the views alone and returns 0.
     */
    boolean seeking;
    /**
     * Once prev/next listeners are set, bindViews stops hiding the prev and next buttons.
     */
    private boolean prevNextEnabled;
    private boolean showSkipButtons;
    /**
     * True only for the XML constructor; while true, bindViews never changes skip or prev/next
     * visibility.
     */
    private boolean useDefaultLayout;
    /**
     * Shared buffer behind formatter; formatTime clears it before each use.
     */
    StringBuilder formatBuilder;
    Formatter formatter;
    private View.OnClickListener prevListener;
    private View.OnClickListener nextListener;
    private View.OnClickListener playPauseListener = new MediaPlayPauseClickListener(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new MediaSeekBarListener(this);

    private View.OnClickListener rewindListener = new MediaControllerShowListener(this);
    private View.OnClickListener forwardListener = new MediaFullscreenClickListener(this);

    public MediaController(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.rootView = this;
        this.context = context;
        // XML path: rootView is this view, and the buttons are looked up in onFinishInflate once
        // children exist.
        this.showSkipButtons = true;
        this.useDefaultLayout = true;
    }

    @Override
    public void onFinishInflate()
    {
        if (this.rootView != null)
            bindViews(this.rootView);
    }

    public MediaController(Context context)
    {
        super(context);
        this.context = context;
        this.showSkipButtons = true;

        setOnTouchListener(this.touchListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 262144 is ViewGroup.FOCUS_AFTER_DESCENDANTS, so children get focus only when none of
        // them wants it; rootView stays null until setAnchorView.
        setDescendantFocusability(262144);
        requestFocus();
    }

    public void setMediaPlayer(MediaPlayerControls player)
    {
        this.mediaPlayer = player;
        // Refreshes the play/pause icon from the new player's state, which only has an effect once
        // a root view and play/pause button exist.
        updatePlayPause();
    }

    public void setAnchorView(View view)
    {
        this.anchorView = view;

        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);

        // Clears any layout from an earlier call before inflating a new one, so repeated calls do
        // not stack layouts.
        removeAllViews();

        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        int res = 2130903375;
        View v = inflater.inflate(res, null);

        this.rootView = v;

        bindViews(this.rootView);

        View localView = this.rootView;
        // Added filling this frame, since both dimensions are -1 (MATCH_PARENT).
        addView(localView, localLayoutParams);
    }

    private void bindViews(View localView)
    {
        int res = 2131625336;
        this.playPauseButton = ((ImageButton)localView.findViewById(res));

        if (this.playPauseButton != null)
        {
            this.playPauseButton.requestFocus();
            this.playPauseButton.setOnClickListener(this.playPauseListener);
        }
        res = 2131625337;
        this.forwardButton = ((ImageButton)localView.findViewById(res));
        if (this.forwardButton != null)
        {
            this.forwardButton.setOnClickListener(this.forwardListener);
            // With the default layout, skip visibility is left to the XML; otherwise
            // showSkipButtons chooses VISIBLE or GONE.
            if (!this.useDefaultLayout)
            {
                boolean bool = this.showSkipButtons;
                int i;

                if (bool)
                    i = View.VISIBLE;
                else
                    i = View.GONE;
                this.forwardButton.setVisibility(i);
            }
        }
        res = 2131625335;
        this.rewindButton = ((ImageButton)localView.findViewById(res));
        if (this.rewindButton != null)
        {
            this.rewindButton.setOnClickListener(this.rewindListener);
            if (!this.useDefaultLayout)
            {
                boolean bool = this.showSkipButtons;
                int i;

                if (!bool)
                    i = View.GONE;
                else
                    i = View.VISIBLE;
                this.rewindButton.setVisibility(i);
            }
        }
        res = 2131625338;
        this.prevButton = ((ImageButton)localView.findViewById(res));
        // Prev and next are hidden only for code-created controllers whose listeners are not yet
        // set; setPrevNextListeners shows them again.
        if ((this.prevButton != null) && (!this.useDefaultLayout) && (!this.prevNextEnabled))
            this.prevButton.setVisibility(View.GONE);
        res = 2131625334;
        this.nextButton = ((ImageButton)localView.findViewById(res));
        if ((this.nextButton != null) && (!this.useDefaultLayout) && (!this.prevNextEnabled))
            this.nextButton.setVisibility(View.GONE);
        res = 2131625340;
        this.progressBar = ((ProgressBar)localView.findViewById(res));
        if (this.progressBar != null)
        {
            if (this.progressBar instanceof SeekBar)
            {
                SeekBar seeker = (SeekBar)this.progressBar;

                SeekBar.OnSeekBarChangeListener localOnSeekBarChangeListener = this.seekListener;
                seeker.setOnSeekBarChangeListener(localOnSeekBarChangeListener);
            }
            // The bar works in thousandths of the duration, and updateProgress scales positions to
            // match.
            this.progressBar.setMax(1000);
        }
        res = 2131625341;
        this.durationView = ((TextView)localView.findViewById(res));

        res = 2131625339;
        this.currentTimeView = ((TextView)localView.findViewById(res));

        StringBuilder localStringBuilder = new StringBuilder();
        this.formatBuilder = localStringBuilder;

        StringBuilder localStringBuilder1 = this.formatBuilder;
        Locale localLocale = Locale.getDefault();
        Formatter localFormatter = new Formatter(localStringBuilder1, localLocale);
        this.formatter = localFormatter;

        // Applies any prev/next listeners that were set before binding.
        updatePrevNextButtons();
    }

    // Disables the buttons whose action the player does not support
    private void updateButtonStates()
    {
        // Only disables: no button is re-enabled here. An IncompatibleClassChangeError from the
        // player calls is swallowed, leaving the remaining buttons untouched.
        try
        {
            boolean bool1;
            boolean bool2;
            if (this.playPauseButton != null)
            {
                MediaPlayerControls localMediaPlayerControls1 = this.mediaPlayer;
                bool1 = localMediaPlayerControls1.canPause();
                if (!bool1)
                {
                    ImageButton enabler = this.playPauseButton;
                    bool2 = false;
                    enabler.setEnabled(bool2);
                }
            }

            if (this.rewindButton != null)
            {
                MediaPlayerControls localMediaPlayerControls2 = this.mediaPlayer;
                bool1 = localMediaPlayerControls2.canSeekBackward();
                if (!bool1)
                {
                    ImageButton enabler = this.rewindButton;
                    bool2 = false;
                    enabler.setEnabled(bool2);
                }
            }

            if (this.forwardButton != null)
            {
                MediaPlayerControls localMediaPlayerControls3 = this.mediaPlayer;
                bool1 = localMediaPlayerControls3.canSeekForward();
                if (!bool1)
                {
                    ImageButton enabler = this.forwardButton;
                    bool2 = false;
                    enabler.setEnabled(bool2);
                }
            }
        }
        catch (IncompatibleClassChangeError localIncompatibleClassChangeError)
        {
        }
    }

    public final void show(int timeout)
    {
        // Attaching happens once per shown period and needs an anchor; without one, only the icon
        // update and handler messages below run.
        if ((!this.shown) && (this.anchorView != null))
        {
            updateProgress();
            if (this.playPauseButton != null)
                this.playPauseButton.requestFocus();
            updateButtonStates();

            int[] arrayNum = new int[2];
            this.anchorView.getLocationOnScreen(arrayNum);

            // Width -1 (MATCH_PARENT), height -2 (WRAP_CONTENT); rules 2 (ABOVE) and 8
            // (ALIGN_BOTTOM) place the bar relative to two sibling views by id.
            ViewGroup.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            ((RelativeLayout.LayoutParams)localLayoutParams).addRule(2, 2131625559);

            ((RelativeLayout.LayoutParams)localLayoutParams).addRule(8, 2131624532);
            // The anchor's parent must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout localViewGroup = (RelativeLayout)this.anchorView.getParent();
            RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)localLayoutParams;
            localViewGroup.addView(this, localLayoutParams1);
            this.shown = true;
        }
        updatePlayPause();
        // Message 2 is sent on every call, even when the bar is already shown.
        this.handler.sendEmptyMessage(2);
        Message localMessage = this.handler.obtainMessage(1);
        // A timeout replaces any pending message 1 with one due after that many milliseconds;
        // timeout 0 schedules none and leaves an earlier pending one in place.
        if (timeout != 0)
        {
            this.handler.removeMessages(1);
            this.handler.sendMessageDelayed(localMessage, timeout);
        }
    }

    public final void hide()
    {
        if ((this.anchorView != null) && (this.shown))
        {
            try
            {
                // Pending message 2 is cancelled, while message 1 stays queued.
                this.handler.removeMessages(2);
                ViewGroup localViewGroup = (ViewGroup)this.anchorView.getParent();
                localViewGroup.removeView(this);
            }
            catch (IllegalArgumentException localIllegalArgumentException)
            {
                Log.w("MediaController", "already removed");
            }
            // Cleared even when the view was already detached, so a later show attaches it again.
            this.shown = false;
        }
    }

    final String formatTime(int timeMs)
    {
        // Example: 3,725,000 ms gives 3725 s, which is 1 h, 2 min, 5 s and formats as "1:02:05";
        // 65,000 ms has no hours and formats as "01:05".
        int totalSeconds = timeMs / 1000;

        int i = totalSeconds % 60;

        int i1 = totalSeconds / 60 % 60;
        int i2 = totalSeconds / 3600;

        StringBuilder localStringBuilder = this.formatBuilder;
        // The Formatter appends to this shared builder, so it is emptied first or earlier results
        // would be prepended.
        localStringBuilder.setLength(0);
        return i2 > 0 ? this.formatter.format("%d:%02d:%02d", new Object[] { Integer.valueOf(i2), Integer.valueOf(i1), Integer.valueOf(i) }).toString() : this.formatter.format("%02d:%02d", new Object[] { Integer.valueOf(i1), Integer.valueOf(i) }).toString();
    }

    final int updateProgress()
    {
        int progress;
        if ((this.mediaPlayer != null) && (!this.seeking))
        {
            progress = this.mediaPlayer.getCurrentPosition();
            int duration = this.mediaPlayer.getDuration();
            if (this.progressBar != null)
            {
                // Example: position 30,000 ms of 120,000 gives 250; 1000L keeps the product in
                // long, since in int it would overflow past about 2,147,483 ms. A zero or negative
                // duration leaves the primary progress unchanged.
                if (duration > 0)
                {
                    // The bar runs from 0 to 1000
                    long pos = 1000L * progress / duration;
                    this.progressBar.setProgress((int)pos);
                }
                // The 0 to 100 buffer percentage maps onto the same 0 to 1000 scale, so 40 becomes
                // 400.
                int percent = this.mediaPlayer.getBufferPercentage();
                this.progressBar.setSecondaryProgress(percent * 10);
            }

            if (this.durationView != null)
            {
                String str1 = formatTime(duration);
                TextView localTextView1 = this.durationView;
                localTextView1.setText(str1);
            }
            if (this.currentTimeView != null)
            {
                String str2 = formatTime(progress);
                TextView localTextView2 = this.currentTimeView;
                localTextView2.setText(str2);
            }
        }
        else
        {
            // No player, or a drag in progress, returns 0 without touching the views.
            progress = 0;
        }
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Each touch re-shows the bar for 3000 ms and is consumed; trackball events re-show it too
        // but return false.
        show(3000);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev)
    {
        show(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean bool = true;
        int keyCode = event.getKeyCode();

        // Android key codes 79 (headset hook), 85 (media play/pause) and 62 (space) toggle
        // playback on the first key-down only and need a non-null player.
        if ((event.getRepeatCount() == 0) && (event.getAction() == 0) && ((keyCode == 79) || (keyCode == 85) || (keyCode == 62)))
        {
            if (this.mediaPlayer.isPlaying())
                this.mediaPlayer.pause();
            else
                this.mediaPlayer.start();
            show(3000);
            if (this.playPauseButton != null)
                this.playPauseButton.requestFocus();
        }
        else if (keyCode == 86)
        {
            // 86 is media stop: it pauses a playing player and is consumed on both down and up.
            if (this.mediaPlayer.isPlaying())
            {
                this.mediaPlayer.pause();
                updatePlayPause();
            }
        }
        else if ((keyCode != 25) && (keyCode != 24))
        {
            // 4 (back) and 82 (menu) hide the bar and are consumed; any other key re-shows it and
            // is dispatched normally.
            if ((keyCode != 4) && (keyCode != 82))
            {
                show(3000);
                boolean val = super.dispatchKeyEvent(event);
                bool = val;
            }
            else
            {
                hide();
            }
        }
        else
        {
            // 25 and 24, the volume keys, are dispatched normally without re-showing the bar.
            bool = super.dispatchKeyEvent(event);
        }
        return bool;
    }

    final void updatePlayPause()
    {
        if ((this.rootView != null) && (this.playPauseButton != null))
        {
            MediaPlayerControls localMediaPlayerControls1 = this.mediaPlayer;
            // Needs a player once the play/pause button is bound; the icon is the platform pause
            // image while playing and the play image otherwise.
            boolean bool = localMediaPlayerControls1.isPlaying();
            if (bool)
                this.playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            else
                this.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    final void refreshPlayPause()
    {
        updatePlayPause();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        if (this.playPauseButton != null)
            this.playPauseButton.setEnabled(enabled);
        if (this.forwardButton != null)
            this.forwardButton.setEnabled(enabled);
        if (this.rewindButton != null)
            this.rewindButton.setEnabled(enabled);
        if (this.prevButton != null)
        {
            boolean isEnabled;
            // Prev and next can only be enabled while they have a listener.
            if ((enabled) && (this.prevListener != null))
                isEnabled = true;
            else
                isEnabled = false;
            this.prevButton.setEnabled(isEnabled);
        }
        if (this.nextButton != null)
        {
            boolean isEnabled;

            if ((!enabled) || (this.nextListener == null))
                isEnabled = false;
            else
                isEnabled = true;
            this.nextButton.setEnabled(isEnabled);
        }
        if (this.progressBar != null)
            this.progressBar.setEnabled(enabled);
        // Runs after the buttons are enabled, so play/pause or seek actions the player does not
        // support end up disabled again.
        updateButtonStates();
        super.setEnabled(enabled);
    }

    private void updatePrevNextButtons()
    {
        if (this.prevButton != null)
        {
            ImageButton localImageButton1 = this.prevButton;

            View.OnClickListener localOnClickListener1 = this.prevListener;
            localImageButton1.setOnClickListener(localOnClickListener1);

            ImageButton enabler = this.prevButton;

            boolean isEnabled;
            // Each button gets its listener, possibly null, and is enabled exactly when that
            // listener is non-null.
            if (this.prevListener == null)
                isEnabled = false;
            else
                isEnabled = true;

            enabler.setEnabled(isEnabled);
        }
        if (this.nextButton != null)
        {
            ImageButton localImageButton2 = this.nextButton;
            View.OnClickListener localOnClickListener2 = this.nextListener;

            localImageButton2.setOnClickListener(localOnClickListener2);

            ImageButton enabler = this.nextButton;

            boolean isEnabled;

            if (this.nextListener == null)
                isEnabled = false;
            else
                isEnabled = true;
            enabler.setEnabled(isEnabled);
        }
    }

    public void setPrevNextListeners(View.OnClickListener prev, View.OnClickListener next)
    {
        this.prevListener = prev;
        this.nextListener = next;
        // Recorded so a later bindViews keeps the buttons visible; views that are already bound
        // are refreshed now.
        this.prevNextEnabled = true;
        if (this.rootView != null)
        {
            updatePrevNextButtons();
            if ((this.prevButton != null) && (!this.useDefaultLayout))
                this.prevButton.setVisibility(View.VISIBLE);
            if ((this.nextButton != null) && (!this.useDefaultLayout))
                this.nextButton.setVisibility(View.VISIBLE);
        }
    }
}
