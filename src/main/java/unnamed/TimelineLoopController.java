/*
 * Coordinates looping movie controls in the timeline. It tracks one current control, wires a
 * PlaybackGate listener into every added control, starts Startable views while scrolling, and
 * requests or abandons audio focus through AudioFocusManager. activate reads the auto-play
 * preference that resumeLoops checks. showTutorialDialog shows a tutorial and clears the
 * snap_movie_first preference once the dialog is on screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

public final class TimelineLoopController
{
    /**
     * Set only by activate, from SnapMoviePrefs; resumeLoops acts on the current control only when
     * this is true.
     */
    boolean autoPlay;
    /**
     * The control most recently passed to showLoop, or null after hideLoop on that control or
     * after stopLoops.
     */
    MovieControl currentLoop;
    final Context context;
    final AudioFocusManager scrollManager;
    final Handler handler = new Handler();
    /**
     * Every control given to addLoop, kept so stopLoops can reset each one and release can drop
     * them all.
     */
    final ArrayList loopViews = new ArrayList();
    final PlaybackGate loopListener = new PlaybackGate(this);
    boolean resumed = false;
    /**
     * Shared by updateVisibleLoops and updateLoopList, so calls to either method count toward the
     * same tenth-call trigger.
     */
    int scrollCounter;
    Dialog tutorialDialog;

    public TimelineLoopController(Context paramContext)
    {
        this.context = paramContext;
        AudioFocusManager localAudioFocusManager = new AudioFocusManager(paramContext);
        this.scrollManager = localAudioFocusManager;
        AudioFocusManager localAudioFocusManager2 = this.scrollManager;
        PlayerFocusListener localPlayerFocusListener = new PlayerFocusListener(this);
        localAudioFocusManager2.setCallback(localPlayerFocusListener);
    }

    public final void activate()
    {
        boolean bool = SnapMoviePrefs.isSnapMovieAutoPlay();
        this.autoPlay = bool;
        this.resumed = true;
    }

    /**
     * Calls resume on the previous current control when it is a different one, then makes the new
     * one current and calls pause on it. Passing the current control again skips the resume.
     */
    public final void showLoop(MovieControl paramMovieControl)
    {
        if ((this.currentLoop != null) && (this.currentLoop != paramMovieControl))
            this.currentLoop.resume();
        this.currentLoop = paramMovieControl;
        this.currentLoop.pause();
    }

    /**
     * resume is called on the control whether or not it was current; only a match clears
     * currentLoop.
     */
    public final void hideLoop(MovieControl paramMovieControl)
    {
        if (this.currentLoop == paramMovieControl)
            this.currentLoop = null;
        paramMovieControl.resume();
    }

    public final void addLoop(MovieControl paramMovieControl)
    {
        this.loopViews.add(paramMovieControl);
        paramMovieControl.setOnLoopListener(this.loopListener);
    }

    public final void startScroll()
    {
        if (this.scrollManager == null)
            return;
        this.scrollManager.requestFocus();
    }

    // Restarts visible loops every tenth call, or at once when forced.
    public final void updateVisibleLoops(AbsListView paramAbsListView, boolean paramBoolean)
    {
        this.scrollCounter++;
        // Counting from 0, calls one to nine do nothing and the tenth starts the views. A forced
        // call also resets the counter, so the next unforced trigger comes ten calls later.
        if (this.scrollCounter % 10 == 0 || paramBoolean)
        {
            this.scrollCounter = 0;
            int n = paramAbsListView.getChildCount();
            for (int m = 0; m < n; m++)
            {
                View localView = paramAbsListView.getChildAt(m);
                if (localView instanceof Startable)
                    ((Startable)localView).start();
            }
        }
    }

    public final void updateLoopList(List paramList, boolean paramBoolean)
    {
        this.scrollCounter++;
        if (this.scrollCounter % 10 == 0 || paramBoolean)
        {
            this.scrollCounter = 0;
            int n = paramList.size();
            for (int m = 0; m < n; m++)
            {
                // Every element must be a View, or the cast throws ClassCastException.
                View localView = (View)paramList.get(m);
                if (localView instanceof Startable)
                    ((Startable)localView).start();
            }
        }
    }

    public final void stopLoops()
    {
        // Resets every registered control and clears currentLoop before giving up audio focus.
        int j = this.loopViews.size();
        for (int i = 0; i < j; i++)
        {
            MovieControl localMovieControl = (MovieControl)this.loopViews.get(i);
            localMovieControl.reset();
        }
        this.currentLoop = null;
        if (this.scrollManager == null)
            return;
        this.scrollManager.abandonFocus();
    }

    public final void release()
    {
        // stopLoops runs first so each control is reset while it is still in the list.
        stopLoops();
        this.loopViews.clear();
    }

    public final void resumeLoops()
    {
        this.resumed = true;
        // Beyond setting resumed this does nothing, unless there is a current control and
        // auto-play is on, in which case pause is called on that control.
        if (this.currentLoop == null)
            return;
        if (!this.autoPlay)
            return;
        this.currentLoop.pause();
    }

    public final void pauseLoops()
    {
        this.resumed = false;
    }

    public final void showTutorialDialog()
    {
        // The positive button starts the snap movie through TutorialConfirmListener, and the
        // negative button calls pause on the current loop through TutorialCloseListener.
        this.tutorialDialog = new CommonDialogBuilder(this.context)
                .setTitle(2131166494)
                .setMessage(2131166491)
                .setPositiveButton(2131166493, new TutorialConfirmListener(this))
                .setNegativeButton(2131166490, new TutorialCloseListener(this))
                .create();
        try
        {
            this.tutorialDialog.show();
            // The preference is cleared only after show succeeds, so a BadTokenException leaves
            // snap_movie_first unchanged.
            SnapMoviePrefs.putBoolean(PreferenceProvider.getPreferences(PrefFile.MYHOME), "snap_movie_first", false);
        }
        catch (WindowManager.BadTokenException localBadTokenException)
        {
            // Ignored when the activity is no longer showing.
        }
    }
}
