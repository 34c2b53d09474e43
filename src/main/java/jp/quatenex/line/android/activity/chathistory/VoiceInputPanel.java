/*
 * Controls the voice input area of the chat screen: switching between text and voice input, the
 * press button, the info, status and preview texts, and two level dots. VoiceButtonTouchListener
 * calls finishRecording on press, which vibrates, resets the timer text, cancels toasts and posts
 * RecordStartTask after 100 ms. VoiceRecordCallback then feeds ticks to updateTimeDisplay and
 * amplitudes to updateLevel. On release, onRecordingEnded restores the window, rejects recordings
 * shorter than one second, reports to the listener and schedules HideInfoTask. The flags pressed
 * and cancelled are package-private and are shared with those listeners.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.util.DateFormatter;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.DisplayUtils;

public final class VoiceInputPanel
{
    /**
     * Static, so every panel restores the orientation captured by whichever panel was constructed
     * last.
     */
    private static int savedOrientation;
    /**
     * May be null; both onRecordingEnded and the close button check for that before calling it.
     */
    VoiceRecordListener listener;
    private List toasts;
    /**
     * True from a press outside a call until release, cancel, or a size or duration limit.
     */
    boolean pressed = false;
    /**
     * Sent to the listener with the duration, and set by off-button release, cancel,
     * abortRecording or a too-short recording.
     */
    boolean cancelled = false;
    /**
     * One shared instance, so handler.removeCallbacks can find and drop a pending start.
     */
    Runnable recordStartTask = new RecordStartTask(this);
    /**
     * Bound to the Looper of the thread that builds the panel, where every delayed task below then
     * runs.
     */
    Handler handler = new Handler();
    /**
     * Both fade animations are created on the first non-zero level and reused afterwards.
     */
    private FadeOutAnimation fadeOutLeft = null;
    private FadeOutAnimation fadeOutRight = null;
    /**
     * Handed to the recorder by RecordStartTask, so recorder events reach this panel.
     */
    jp.quatenex.line.android.activity.chathistory.videoaudio.RecorderListener recordCallback = new VoiceRecordCallback(this);

    private View rootView;
    final Context context;

    private final View voiceInputArea;
    private final View textInputArea;
    private final View voiceArea;
    private final View voiceToggle;
    
    private final TextView infoText;
    private final TextView statusText;
    private final TextView messagePreview;
    private final ImageView dotLeft;
    private final ImageView dotRight;
    private final Button pressButton;
    private final View closeButton;

    /**
     * The view's context must be an Activity, because it is cast to one here and in restoreWindow.
     */
    public VoiceInputPanel(View paramView)
    {
        rootView = paramView;
        context = rootView.getContext();
        voiceInputArea = paramView.findViewById(R.id.chathistory_input_area);
        ThemeManager.applyViewType(voiceInputArea, ThemeKey.CHATHISTORY_INPUT_VOICE);
        textInputArea = paramView.findViewById(R.id.chathistory_text_input_area);
        voiceArea = paramView.findViewById(R.id.chathistory_voice_input_area);
        voiceToggle = paramView.findViewById(R.id.chathistory_send_voice);
        // Clicking the voice toggle hides the voice panel through VoiceInputPanelCloseListener.
        voiceToggle.setOnClickListener(new VoiceInputPanelCloseListener(this));
        infoText = ((TextView)paramView.findViewById(R.id.chathistory_voice_info));
        statusText = ((TextView)paramView.findViewById(R.id.chathistory_voice_status));
        messagePreview = ((TextView)paramView.findViewById(R.id.chathistory_voice_preview));
        dotLeft = ((ImageView)paramView.findViewById(R.id.chathistory_voice_level_left));
        // The left dot stays hidden here until something else makes it visible.
        dotLeft.setVisibility(View.INVISIBLE);
        int i = context.getResources().getDimensionPixelSize(R.dimen.voice_dot_left_width);
        int j = context.getResources().getDimensionPixelSize(R.dimen.voice_dot_left_height);
        // The right level indicator is the left one mirrored around its centre
        Matrix localMatrix = new Matrix();
        // The pivot is the centre of the left dot's size; for example, a 20 by 12 px dot turns
        // about (10, 6).
        localMatrix.postRotate(180.0F, i / 2.0F, j / 2.0F);
        dotRight = ((ImageView)paramView.findViewById(R.id.chathistory_voice_level_right));
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        dotRight.setScaleType(ImageView.ScaleType.MATRIX);
        dotRight.setImageMatrix(localMatrix);
        pressButton = ((Button)paramView.findViewById(R.id.chathistory_voice_press_action));
        pressButton.setFocusableInTouchMode(true);
        pressButton.setOnTouchListener(new VoiceButtonTouchListener(this, paramView));
        this.closeButton = paramView.findViewById(R.id.chathistory_voice_close);
        this.closeButton.setOnClickListener(new VoicePanelActionListener(this));
        // Captured here so restoreWindow can put the orientation back after a recording.
        savedOrientation = ((Activity)context).getRequestedOrientation();
    }

    // Whether the touch point of the event lies within the view's bounds
    static boolean isInside(View paramView, MotionEvent paramMotionEvent)
    {
        boolean bool;
        // A missing view counts as a touch outside it.
        if (paramView == null)
          bool = false;
        else
          {
            int[] arrayOfInt = new int[2];
            paramView.getLocationInWindow(arrayOfInt);
            // Event coordinates are relative to the view, so adding the view's window position
            // puts them in window coordinates. For a view at (100, 200) of size 50 by 40, a touch
            // at x=60 gives 160, which is outside [100, 150).
            float f1 = arrayOfInt[0] + paramMotionEvent.getX();
            float f2 = arrayOfInt[1] + paramMotionEvent.getY();
            int i = arrayOfInt[0];
            int j = arrayOfInt[1];
            int k = i + paramView.getWidth();
            int m = j + paramView.getHeight();
            bool = new Rect(i, j, k, m).contains((int)f1, (int)f2);
          }
        return bool;
    }
    
    /**
     * Despite its name, this runs on press and begins a recording: a 50 ms vibration, a zero time
     * display, hidden preview, cancelled toasts, a start posted for 100 ms later, and a sound.
     */
    final void finishRecording()
    {
      ((Vibrator)this.context.getSystemService("vibrator")).vibrate(50L);
      showStatus(DateFormatter.format(0L));
      hideMessagePreview();
      if ((this.toasts != null) && (this.toasts.size() > 0))
      {
        int i = 0;
        while (i < this.toasts.size())
        {
          // A failure while cancelling one toast is ignored, so the remaining toasts are still
          // cancelled.
          try {
            ((Toast)this.toasts.get(i)).cancel();
          } catch (Exception e) {}
          i++;
        }
        this.toasts.clear();
        this.toasts = null;
      }
      // The delay gives VoiceButtonTouchListener a chance to remove the start on a quick release.
      this.handler.postDelayed(this.recordStartTask, 100L);
      ChatSoundPlayer.getInstance().play();
    }

    /**
     * This stops the recorder directly without going through onRecordingEnded, so the listener is
     * not told; cancelled is set first.
     */
    public final void abortRecording()
    {
      this.cancelled = true;
      restoreWindow();
      this.handler.removeCallbacks(this.recordStartTask);
      jp.quatenex.line.android.activity.chathistory.videoaudio.VoiceRecorder.getInstance().stop();
      hideStatus();
      hideInfo();
      updateLevel(0);
    }

    /**
     * The duration is in milliseconds. For example, 800 shows the too-short message and marks the
     * recording cancelled, so the listener gets (800, true).
     */
    final void onRecordingEnded(long paramLong)
    {
      restoreWindow();
      if (!this.cancelled)
        if (paramLong < 1000L)
        {
          showInfo(R.string.chathistory_voice_shorttime);
          this.cancelled = true;
        }
      if (this.listener != null)
      {
        updateLevel(0);
        this.listener.onProgress(paramLong, this.cancelled);
      }
      // The info and status texts stay on screen for one second before HideInfoTask hides them.
      this.handler.postDelayed(new HideInfoTask(this), 1000L);
    }
    
    /**
     * Clears window flag 128 and puts back the orientation saved in the constructor.
     */
    private void restoreWindow()
    {
        ((Activity)this.context).getWindow().clearFlags(128);
        ((Activity)this.context).setRequestedOrientation(savedOrientation);
    }
    
    /**
     * The sound plays on every tick whose whole-second count is a multiple of 5; for example,
     * 10400 ms gives 10. Several ticks inside such a second play it each time.
     */
    final void updateTimeDisplay(long paramLong)
    {
        showStatus(DateFormatter.format(paramLong));
        if (paramLong > 0L)
        {
            long l = paramLong / 1000L;
            if (l % 5L == 0L)
                ChatSoundPlayer.getInstance().play();
        }
    }
    
    /**
     * Level 4 or more uses the large dot, 3 medium, 2 small and 1 extra small. Level 0 changes
     * nothing. A negative level keeps the old image but still restarts the fade.
     */
    final void updateLevel(int i)
    {
      if (i != 0)
      {
        if (this.dotLeft.getAnimation() != null)
          this.dotLeft.clearAnimation();
        if (this.dotRight.getAnimation() != null)
          this.dotRight.clearAnimation();
        if (i >= 4)
        {
          this.dotLeft.setImageResource(R.drawable.chat_dot_l);
          this.dotRight.setImageResource(R.drawable.chat_dot_l);
        }
        else if (i >= 3)
        {
          this.dotLeft.setImageResource(R.drawable.chat_dot_m);
          this.dotRight.setImageResource(R.drawable.chat_dot_m);
        }
        else if (i >= 2)
        {
          this.dotLeft.setImageResource(R.drawable.chat_dot_s);
          this.dotRight.setImageResource(R.drawable.chat_dot_s);
        }
        else if (i > 0)
        {
          this.dotLeft.setImageResource(R.drawable.chat_dot_xs);
          this.dotRight.setImageResource(R.drawable.chat_dot_xs);
        }
        // Restarting the fade on each update makes the dots flash at the new level and then fade
        // out over 330 ms.
        if (this.fadeOutLeft == null)
          this.fadeOutLeft = new FadeOutAnimation(this.dotLeft);
        this.dotLeft.startAnimation(this.fadeOutLeft);
        if (this.fadeOutRight == null)
          this.fadeOutRight = new FadeOutAnimation(this.dotRight);
        this.dotRight.startAnimation(this.fadeOutRight);
      }
    }
    
    /**
     * This toggles the voice area. Either way the text input area is shown and voiceInputArea and
     * the close button are hidden.
     */
    public final void updateLayout(ChatInputController inputController)
    {
        if (voiceArea.getVisibility() == View.GONE)
        {
            inputController.hideKeyboard();
            voiceInputArea.setVisibility(View.GONE);
            textInputArea.setVisibility(View.VISIBLE);
            voiceArea.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            // The setting is stored as true before the text appears, so the first-use text shows
            // once per install of the settings.
            if (!AppContext.getAppSettings().getBoolean(AppSettingKey.CHATROOM_VOICE_FIRST_SHOW, false))
            {
                unnamed.AppContext.getAppSettings().putBoolean(AppSettingKey.CHATROOM_VOICE_FIRST_SHOW, true);
                messagePreview.setText(R.string.chathistory_voice_first_show);
                messagePreview.setVisibility(View.VISIBLE);
                handler.postDelayed(new ClearStatusTask(this), 5000L);
            }
        } else
        {
            inputController.postDelayedAction();
            voiceInputArea.setVisibility(View.GONE);
            textInputArea.setVisibility(View.VISIBLE);
            voiceArea.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }
    
    public final void hidePanel()
    {
        voiceInputArea.setVisibility(View.GONE);
        textInputArea.setVisibility(View.VISIBLE);
        voiceArea.setVisibility(View.GONE);
        hideMessagePreview();
    }
    
    /**
     * True if either the voice area or the voice input area is visible.
     */
    public final boolean isShowing()
    {
        return voiceArea.getVisibility() == View.VISIBLE || voiceInputArea.getVisibility() == View.VISIBLE;
    }

    public final boolean isRecordingActive()
    {
      // Recording counts as active only while the button is held and the panel is showing.
      return (this.pressed) && (isShowing());
    }

    public final void setPressEnabled(boolean flag)
    {
      this.pressButton.setEnabled(flag);
    }

    final void showInfo(int j)
    {
      this.infoText.setText(j);
      this.infoText.setVisibility(View.VISIBLE);
    }

    final void hideInfo()
    {
      this.infoText.setVisibility(View.GONE);
    }

    private void showStatus(String s)
    {
      this.statusText.setVisibility(View.VISIBLE);
      this.statusText.setText(s);
    }

    final void hideStatus()
    {
      this.statusText.setVisibility(View.GONE);
    }

    final void hideMessagePreview()
    {
      this.messagePreview.setVisibility(View.GONE);
    }

    /**
     * Compact mode uses a 136.67 dp area with a 131.34 dp status margin and the plain button
     * background. Otherwise it uses 220.67 dp and 189.34 dp with the press background. The casts
     * require voiceArea to sit in a LinearLayout and the status text in a RelativeLayout.
     */
    protected final void setCompact(boolean flag)
    {
      LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)voiceArea.getLayoutParams();
      RelativeLayout.LayoutParams layoutparams2 = (RelativeLayout.LayoutParams)this.statusText.getLayoutParams();
      if (flag)
      {
        layoutparams.height = DisplayUtils.dpToPx(136.67F);
        layoutparams2.bottomMargin = DisplayUtils.dpToPx(131.34F);
        pressButton.setBackgroundResource(R.drawable.chathistory_voice_action);
      } else
      {
        layoutparams.height = DisplayUtils.dpToPx(220.67F);
        layoutparams2.bottomMargin = DisplayUtils.dpToPx(189.34F);
        pressButton.setBackgroundResource(R.drawable.chathistory_voice_press_action);
      }
      voiceArea.setLayoutParams(layoutparams);
    }
}
